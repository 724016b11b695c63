package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Custom duration
 */
public class DurationScroller
        extends Scroller {

    /**
     * 1.0 keeps the caller's duration unchanged.
     */
    private double durationScale = 1.0;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setDurationScale(double scale) {
        this.durationScale = scale;
    }

    /**
     * Every scroll duration is multiplied by durationScale and truncated. For example, 250 ms at
     * 2.0 runs 500 ms, and at 0.3 runs 75 ms.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Scale the received duration
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
