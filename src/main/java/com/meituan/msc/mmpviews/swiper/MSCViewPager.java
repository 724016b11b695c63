package com.meituan.msc.mmpviews.swiper;

import android.content.Context;
import android.support.v4.view.ViewPager;

/** The swiper's pager: the inner view of {@link SwiperShellView}, which holds the item views as pages. */
public class MSCViewPager extends ViewPager {

    public MSCViewPager(Context context) {
        super(context);
    }
}
