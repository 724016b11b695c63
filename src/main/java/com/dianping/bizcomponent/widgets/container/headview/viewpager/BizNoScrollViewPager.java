/*
 * A ViewPager whose touch paging can be switched off with setNoScroll. When it is off, both touch
 * handlers return false without calling ViewPager, so touches pass on and the pager stays put.
 * setCurrentItem still changes pages from code. When it is on, an IllegalArgumentException raised
 * by ViewPager's touch handling is printed and the event counts as not handled.
 */
package com.dianping.bizcomponent.widgets.container.headview.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BizNoScrollViewPager extends ViewPager {
 
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False after either constructor, so paging by touch is on until setNoScroll(true).
     */
    private boolean noScroll;

    static {
        PaladinLoader.register("3c900b9515584774d3cd41de04396c9b");
    }

    public BizNoScrollViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5ebe7451f7e48829bf41269ced5e5011", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5ebe7451f7e48829bf41269ced5e5011");
            return;
        }

        noScroll = false;
    }

    public BizNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7c0ad048d6ff8cc2a9f7cce72cb538ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7c0ad048d6ff8cc2a9f7cce72cb538ce");
            return;
        }

        noScroll = false;
    }

    /**
     * Read on every touch event, so a change applies from the next event, even in the middle of a
     * gesture.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{x, y}, this, changeQuickRedirect, false, "6e77ed738ddb9a7f31aef70d4ad5159e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{x, y}, this, changeQuickRedirect, false, "6e77ed738ddb9a7f31aef70d4ad5159e");
            return;
        }

        // Only delegates; the noScroll flag does not apply here.
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "c9ef5982ff7c33eedcdd2a18dbd0b97f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "c9ef5982ff7c33eedcdd2a18dbd0b97f");
        }

        // A caught IllegalArgumentException makes this return false, as if the event had not been
        // consumed.
        if (!noScroll) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;// 是否消费事件 此处不消费
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "bf2195fa4cfde98249f981a793e4ac48", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "bf2195fa4cfde98249f981a793e4ac48");
        }

        // With noScroll set, returning false keeps the event with the child views and the pager
        // never starts a drag.
        if (!noScroll) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;// 是否拦截事件 此处不拦截 传给子view
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(smoothScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a55a4e6e6796a5e866a38a28e515bef9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, new Byte(smoothScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a55a4e6e6796a5e866a38a28e515bef9");
            return;
        }

        // Not gated by noScroll, so moves made from code always go through.
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "f0cf64d84ea260a1cf1ab8b1bb9859a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "f0cf64d84ea260a1cf1ab8b1bb9859a4");
            return;
        }

        super.setCurrentItem(item);
    }
}
