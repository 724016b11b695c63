/*
 * Hands each value this observer receives to the tab layout's refreshMessage as a String.
 */
package com.sankuai.merchant.home.view;

import android.arch.lifecycle.Observer;

public final class TabLabelObserver implements Observer {

    private final BottomTabLayout tabLayout;

    public TabLabelObserver(BottomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onChanged(Object obj) {
        // A non-String value throws ClassCastException here.
        tabLayout.refreshMessage((String)obj);
    }
}
