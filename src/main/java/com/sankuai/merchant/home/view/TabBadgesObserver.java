/*
 * Passes each value this observer receives to the tab layout's badge handler as a
 * MerchantBadgesModel.
 */
package com.sankuai.merchant.home.view;

import android.arch.lifecycle.Observer;

import com.sankuai.merchant.home.model.MerchantBadgesModel;

public final class TabBadgesObserver implements Observer {

    private final BottomTabLayout tabLayout;

    public TabBadgesObserver(BottomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onChanged(Object obj) {
        // Any other emitted type fails this cast with a ClassCastException.
        tabLayout.onBadgesChanged((MerchantBadgesModel)obj);
    }
}
