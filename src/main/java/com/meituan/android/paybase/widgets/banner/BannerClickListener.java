/*
 * Forwards a tap on one banner page to the adapter's onItemClick, along with that page's item and
 * its position in the item list, both fixed when the listener is built.
 */
package com.meituan.android.paybase.widgets.banner;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {
    private final BannerPagerAdapter adapter;
    private final BannerView.BannerImage item;
    private final int position;

    private BannerClickListener(BannerPagerAdapter adapter, BannerView.BannerImage item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    /**
     * The adapter builds one listener per page view and passes the position already reduced modulo
     * the list size.
     */
    public static View.OnClickListener createListener(BannerPagerAdapter adapter,
                                                      BannerView.BannerImage item, int position) {
        return new BannerClickListener(adapter, item, position);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onItemClick(this.item, this.position, view);
    }
}
