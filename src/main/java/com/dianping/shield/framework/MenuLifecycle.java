package com.dianping.shield.framework;

import android.view.Menu;

/**
 * Extends OptionsMenuHandler, so implementers must also inflate items and handle clicks.
 */
public interface MenuLifecycle extends OptionsMenuHandler {
    /**
     * setup the menu
     */
    void setupMenu(Menu menu);

    /**
     * update the menu
     */
    void updateMenu(Menu menu);

    /**
     * refresh the menu
     */
    void refreshMenu();
}
