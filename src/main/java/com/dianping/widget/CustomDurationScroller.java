/*
 * Stretches or shrinks the duration of each five-argument startScroll request by a multiplier
 * before passing it to the platform Scroller, so a view using this scroller can scroll slower or
 * faster than its callers ask. Each constructor sets the multiplier to 1, and
 * setScrollDurationFactor changes it for later scrolls. Every method first asks PatchProxy whether
 * to dispatch the call; it runs its own body only when that check is false.
 */
package com.dianping.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomDurationScroller extends Scroller {

    static {
        a.c(-1707233898580851161L);
    }

    public CustomDurationScroller(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = CustomDurationScroller.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12402571)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12402571);
        } else {
            scrollFactor = 1;
        }

    }

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        Object[] objArr = {context, interpolator};
        ChangeQuickRedirect changeQuickRedirect = CustomDurationScroller.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14767441)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14767441);
        } else {
            scrollFactor = 1;
        }
    }

    /**
     * Takes effect on the next startScroll call; a scroll that is already running keeps the
     * duration it started with.
     */
    public void setScrollDurationFactor(double f) {
        Object[] objArr = {new Double(f)};
        ChangeQuickRedirect changeQuickRedirect = CustomDurationScroller.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9472764)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9472764);
        } else {
            scrollFactor = f;
        }
    }

    @Override
    public void startScroll(int start_x, int start_y, int delta_x, int delta_y, int duration) {
        Object[] objArr = {new Integer(start_x), new Integer(start_y), new Integer(delta_x), new Integer(delta_y), new Integer(duration)};
        ChangeQuickRedirect changeQuickRedirect = CustomDurationScroller.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8436644)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8436644);
        } else {
            // The product is truncated toward zero. Duration 250 with factor 2.5 gives 625 ms, and
            // 333 with 0.5 gives 166.5, which becomes 166.
            super.startScroll(start_x, start_y, delta_x, delta_y, (int) (duration * this.scrollFactor));
        }
    }

    /**
     * Multiplier applied to each requested duration; 1 leaves durations unchanged.
     */
    public double scrollFactor;
    public static ChangeQuickRedirect changeQuickRedirect;
}
