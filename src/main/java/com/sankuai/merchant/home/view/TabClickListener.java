/*
 * Routes every click on a view this listener is attached to into the tab layout, passing the
 * clicked view along.
 */
package com.sankuai.merchant.home.view;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {

    private final BottomTabLayout tabLayout;

    public TabClickListener(BottomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View view) {
        tabLayout.onTabClick(view);
    }

}
