/*
 * Contract for moving a send panel between input and menu modes, switching input mode, and
 * opening, querying and closing an extra fragment.
 */
package com.sankuai.xm.ui.sendpanel;

import android.support.v4.app.Fragment;

public interface SendPanelSwitch {

    public void switch2Input(boolean smooth);

    public void switch2Menu(boolean smooth);

    public void openExtra(Fragment fragment);

    public Fragment getExtra();

    public boolean isExtraVisible();

    public void closeExtra();

    public void switchInputMode(InputPanelFragment.InputMode mode);

}
