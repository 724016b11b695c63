package com.dianping.shield.framework;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Contract for adding items to an options menu and reacting to clicks.
 */
public interface OptionsMenuHandler {
    /**
     * inject menu items into options menu
     */
    void inflateMenu(Menu menu, MenuInflater menuInflater);

    /**
     * action on menu item clicked
     */
    boolean onMenuItemSelected(MenuItem item);
}
