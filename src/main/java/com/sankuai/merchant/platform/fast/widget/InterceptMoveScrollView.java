/*
 * A ScrollView that takes a vertical drag away from its children as soon as it passes the touch
 * slop, and passes each scroll offset change to one optional listener. When a finger lifts, it
 * first notifies grandchildren that implement TouchReleaseListener, then does its normal touch
 * handling. IllegalArgumentException thrown by ScrollView's own touch code is swallowed and
 * reported as not handled.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InterceptMoveScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Screen Y of the last ACTION_DOWN. Every later move is measured against it.
     */
    public int lastRawY;
    public ScrollListener scrollListener;
    /**
     * Scaled to the display density. It is set in the three-argument constructor.
     */
    public int touchSlop;

    public interface ScrollListener {
        /**
         * Called from onScrollChanged with the new x and y offsets, then the old ones.
         */
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /** A child that hears when it comes into view or goes out of it as the page scrolls. */
    public interface OnVisibleChangeListener {
        void onModuleShown();

        void onModuleHidden();
    }

    /** A child that plays on its own (a banner) and starts again when the page shows it. */
    public interface OnViewVisibleChangeListener {
        void startAutoScroll();
    }

    /**
     * Notified on finger lift, but only when the view sits two levels below this one, as
     * onTouchEvent checks.
     */
    public interface TouchReleaseListener {
        void onTouchRelease();
    }

    static {
        com.meituan.android.paladin.a.c(7038841719919355993L);
    }

    public InterceptMoveScrollView(Context context) {
        // Delegates with null attributes to the two-argument constructor, which passes
        // defStyleAttr 0 to the three-argument one, so touchSlop is set in one place.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1061742)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1061742);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public InterceptMoveScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, 3939668)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, 3939668);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, 7130265)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, 7130265)).booleanValue();
        }
        int action = motionEvent.getAction();
        if (action != 0) {
            // Example: touchSlop 8, DOWN at raw Y 100, MOVE at 110 gives 10 > 8, so this view
            // intercepts and the children get a cancel. Raw Y is relative to the screen, so
            // scrolling this view does not skew the distance. Smaller moves go to ScrollView's own
            // test.
            if (action == 2 && Math.abs(((int) motionEvent.getRawY()) - this.lastRawY) > this.touchSlop) {
                return true;
            }
        } else {
            this.lastRawY = (int) motionEvent.getRawY();
        }
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException unused) {
            return false;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, 10191604)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, 10191604);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        ScrollListener scrollListener = this.scrollListener;
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, 1568605)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, 1568605)).booleanValue();
        }
        // Only the exact ACTION_UP counts, not cancel. Listeners run before ScrollView handles the
        // lift. Direct children and views deeper than two levels are not notified.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) getChildAt(i);
                    for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                        if (viewGroup.getChildAt(i2) instanceof TouchReleaseListener) {
                            ((TouchReleaseListener) viewGroup.getChildAt(i2)).onTouchRelease();
                        }
                    }
                }
            }
        }
        try {
            return super.onTouchEvent(motionEvent);
        } catch (IllegalArgumentException unused) {
            return false;
        }
    }

    public InterceptMoveScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, 14106632)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, 14106632);
        } else {
            // Skipped when the redirect handles the constructor, leaving touchSlop at 0.
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }
    }
}
