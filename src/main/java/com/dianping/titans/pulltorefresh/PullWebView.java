/*
 * Wraps a WebView so that dragging past its top edge moves an enclosing PullToRefreshWebView and
 * can start a refresh. onTouchEvent keeps mTouched true while a finger is down. While it is true,
 * overScrollBy passes over-scroll deltas and the range from getScrollRange to OverscrollHelper,
 * which acts on the wrapper. On each move, the wrapper's scrollY decides whether the parent may
 * intercept touches, since a negative value means the wrapper is pulled down. On release with a
 * negative scrollY the wrapper is set refreshing. Every method first asks PatchProxy whether to
 * delegate through changeQuickRedirect, and runs its own body only when it does not.
 */
package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dianping.titans.widget.TitansWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullWebView extends TitansWebView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final float OVER_SCROLL_SCALE_FACTOR = 1.5F;
    private static final int OVER_SCROLL_FUZZY_THRESHOLD = 2;
    /**
     * Enclosing wrapper. A scrollY below zero is read as an active pull, and its mWebView supplies
     * the content height and scale for getScrollRange.
     */
    private PullToRefreshWebView pullToRefreshWebView;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and over-scrolls are passed to
     * OverscrollHelper only while it is true.
     */
    private boolean mTouched;
    /**
     * When true, ACTION_MOVE skips the intercept decision and returns true; the other actions are
     * unaffected.
     */
    private boolean isFilterTouch = false;

    public PullWebView(PullToRefreshWebView pullToRefreshWebView, Context context, AttributeSet set) {
        super(context, set);
        if(!PatchProxy.isSupport(new Object[]{pullToRefreshWebView, context, set}, this, changeQuickRedirect, false, "3b439f13cfbc7035a57aed5d03bcb85a", 4611686018427387904L, new Class[]{PullToRefreshWebView.class, Context.class, AttributeSet.class}, Void.TYPE)) {
            // The wrapper is stored only on the non-delegated path, and later methods dereference
            // it.
            this.pullToRefreshWebView = pullToRefreshWebView;
        } else {
            PatchProxy.accessDispatch(new Object[]{pullToRefreshWebView, context, set}, this, changeQuickRedirect, false, "3b439f13cfbc7035a57aed5d03bcb85a", new Class[]{PullToRefreshWebView.class, Context.class, AttributeSet.class}, Void.TYPE);
        }

    }

    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        boolean result = false;
        if(!PatchProxy.isSupport(new Object[]{Integer.valueOf(deltaX), Integer.valueOf(deltaY), Integer.valueOf(scrollX), Integer.valueOf(scrollY), Integer.valueOf(scrollRangeX), Integer.valueOf(scrollRangeY), Integer.valueOf(maxOverScrollX), Integer.valueOf(maxOverScrollY), Byte.valueOf(isTouchEvent?(byte)1:(byte)0)}, this, changeQuickRedirect, false, "c6958f84b9ad7cd43ad2775213d07de7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            // Super still performs the WebView's own over-scroll and supplies the return value;
            // the forwarding below does not change it.
            result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            if(this.mTouched) {
                // Arguments go as deltaX, scrollX, deltaY, scrollY, which differs from this
                // method's order. The fuzzy threshold 2 and scale 1.5F are the values the two
                // constants above also hold.
                OverscrollHelper.overScrollBy(this.pullToRefreshWebView, deltaX, scrollX, deltaY, scrollY, this.getScrollRange(), 2, 1.5F, isTouchEvent);
            }
            return result;
        } else {
            result = ((Boolean)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(deltaX), Integer.valueOf(deltaY), Integer.valueOf(scrollX), Integer.valueOf(scrollY), Integer.valueOf(scrollRangeX), Integer.valueOf(scrollRangeY), Integer.valueOf(maxOverScrollX), Integer.valueOf(maxOverScrollY), Byte.valueOf(isTouchEvent?(byte)1:(byte)0)}, this, changeQuickRedirect, false, "c6958f84b9ad7cd43ad2775213d07de7", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
            return result;
        }
    }

    /**
     * Scrollable vertical distance in pixels: content height times scale, floored, minus the
     * visible height inside the vertical padding, never below zero. Example: content 1000 at scale
     * 2.0 gives 2000, and an 800 high view with 20 padding top and bottom shows 760, so the range
     * is 1240. Content 300 at scale 2.0 gives 600 - 760 = -160, which is clamped to 0.
     */
    private int getScrollRange() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "001067a3624c7a3dd0dffa62493c8cae", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "001067a3624c7a3dd0dffa62493c8cae", new Class[0], Integer.TYPE)).intValue();
        } else {
            return (int)Math.max(0.0D, Math.floor((double)(this.pullToRefreshWebView.mWebView.getContentHeight() * this.pullToRefreshWebView.mWebView.getScale())) - (double)(this.getHeight() - this.getPaddingBottom() - this.getPaddingTop()));
        }
    }

    /**
     * Super runs first, so the WebView sees every event, including filtered moves.
     * Secondary-pointer actions match no case and change no state.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        if(!PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "531b65cf8451a3fb60202b87c63a6bd9", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            handled = super.onTouchEvent(event);
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Start of a gesture, so over-scroll forwarding is turned on.
                    this.mTouched = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // A negative wrapper scrollY at release means the user pulled past the top, so
                    // a refresh starts. The case then falls through to ACTION_CANCEL for the
                    // shared cleanup.
                    if(this.pullToRefreshWebView.getScrollY() < 0) {
                        this.pullToRefreshWebView.setRefreshing(true);
                    }
                case MotionEvent.ACTION_CANCEL:
                    // Both release and cancel hand interception back to the parent and clear
                    // mTouched; otherwise later over-scrolls would still be forwarded.
                    this.requestDisallowInterceptTouchEvent(false);
                    this.mTouched = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(!this.isFilterTouch) {
                        // While the wrapper rests at or above its top position, the WebView keeps
                        // the gesture. Once it is pulled (negative scrollY), the parent may
                        // intercept so the wrapper can follow the drag.
                        if(this.pullToRefreshWebView.getScrollY() >= 0) {
                            this.requestDisallowInterceptTouchEvent(true);
                        } else {
                            this.requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        // filtered moves are reported as consumed
                        return true;
                    }
            }

            return handled;
        } else {
            handled = ((Boolean)PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "531b65cf8451a3fb60202b87c63a6bd9", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
            return handled;
        }
    }

    /**
     * Takes effect on the next ACTION_MOVE, and the flag stays until it is set again.
     */
    public void setFilterTouch(boolean isFilterTouch) {
        this.isFilterTouch = isFilterTouch;
    }
}
