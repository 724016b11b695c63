/*
 * Routes touches on the banner's ViewPager to BannerView.onViewTouch, which pauses or resumes
 * auto-scroll. Its false result leaves the touch to the pager.
 */
package com.meituan.android.paybase.widgets.banner;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener implements View.OnTouchListener {
    private final BannerView bannerView;

    private BannerTouchListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    public static View.OnTouchListener createListener(BannerView bannerView) {
        return new BannerTouchListener(bannerView);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return bannerView.onViewTouch(view, motionEvent);
    }
}
