/*
 * Hands each value this observer receives to the tab layout's refreshOperate as a String.
 */
package com.sankuai.merchant.home.view;

import android.arch.lifecycle.Observer;

public final class TabNameObserver implements Observer {

    private final BottomTabLayout tabLayout;

    public TabNameObserver(BottomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onChanged(Object obj) {
        // A non-String value throws ClassCastException here.
        tabLayout.refreshOperate((String) obj);
    }
}
