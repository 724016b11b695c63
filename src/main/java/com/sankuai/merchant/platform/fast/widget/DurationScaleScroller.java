/*
 * A Scroller whose timed scrolls run for a scaled length of time. The scale starts at 1, and a new
 * scale applies to later startScroll calls.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义Scroller，可设置滚动时间的缩放比例
 */
public class DurationScaleScroller extends Scroller {
    //Scroller滚动时间缩放比例
    private double durationScale;

    static {
        com.meituan.android.paladin.b.a("4590a6bc63adc8d05c47f909370695a7");
    }

    public DurationScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        durationScale = 1;
    }

    /**
     * 设置Scroller滚动时间缩放比例
     */
    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The cast truncates. For example, a duration of 333 with scale 0.5 gives 166.5, which
        // becomes 166.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
