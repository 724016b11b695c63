/*
 * Bridges PxeMenuItemListener to PxeMenu by forwarding each item click, with its position, row
 * view and MenuItem2, to the static PxeMenu.dispatchItemClick along with the held menu.
 */
package com.meituan.android.uitool.plugin;

import android.view.View;

import com.meituan.android.uitool.plugin.listener.PxeMenuItemListener;
import com.meituan.android.uitool.plugin.model.MenuItem2;

public final class PxeMenuClickAdapter implements PxeMenuItemListener {
    public final PxeMenu menu;

    private PxeMenuClickAdapter(PxeMenu menu) {
        this.menu = menu;
    }

    /**
     * Sole factory, returned typed as the listener interface.
     */
    public static PxeMenuItemListener create(PxeMenu menu) {
        return new PxeMenuClickAdapter(menu);
    }

    @Override public void onItemClick(int position, View convertView, MenuItem2 item) {
        PxeMenu.dispatchItemClick(menu, position, convertView, item);
    }
}
