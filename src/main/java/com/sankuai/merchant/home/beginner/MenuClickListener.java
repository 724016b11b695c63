package com.sankuai.merchant.home.beginner;

import android.view.View;

/**
 * A block of home menus as the guides see it: a menu's view by its name, and where a menu view
 * leads.
 */
public interface MenuClickListener {
    String getJumpUrl(View view);

    View findMenuView(String name);
}
