/*
 * Hands each value this observer receives to the tab layout's unread-count handler as an Integer.
 */
package com.sankuai.merchant.home.view;

import android.arch.lifecycle.Observer;

public final class TabIndexObserver implements Observer {

    private final BottomTabLayout tabLayout;

    public TabIndexObserver(BottomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onChanged(Object obj) {
        // A non-Integer value throws ClassCastException here.
        tabLayout.onUnreadCountChanged((Integer)obj);
    }
}
