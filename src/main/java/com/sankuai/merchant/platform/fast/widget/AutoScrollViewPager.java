package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The auto-scrolling pager of the list pages' banners (deal list ads): pages every interval while
 * auto-scroll runs, pauses while touched, and keeps a horizontal drag from scrolling the list
 * around it, as {@link InterceptAutoScrollViewPager} does.
 */
public class AutoScrollViewPager extends InterceptAutoScrollViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
