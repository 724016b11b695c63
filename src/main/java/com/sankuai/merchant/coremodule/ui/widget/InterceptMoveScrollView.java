/*
 * A vertical ScrollView that takes over a touch gesture once the finger has moved vertically by
 * more than the touch slop, so child views lose vertical drags early. The down position is stored
 * in onInterceptTouchEvent and compared on each move. On a finger lift, onTouchEvent notifies
 * grandchildren that implement ReleaseListener, and onScrollChanged forwards scroll offsets to one
 * optional ScrollListener. Every overridden method first asks PatchProxy whether to dispatch
 * elsewhere, and runs its own body only when it does not.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InterceptMoveScrollView extends ScrollView {
    /**
     * PatchProxy consults this static hook on each guarded call; when it reports support, the call
     * is dispatched through PatchProxy and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the raw screen Y of the last ACTION_DOWN, so it stays comparable even when the view
     * itself scrolls during the gesture.
     */
    private int lastTouchY;
    private int touchSlop;
    private ScrollListener scrollListener;

    public InterceptMoveScrollView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "059fdd5822cc93dff9ec9be8f6a20f08", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "059fdd5822cc93dff9ec9be8f6a20f08", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public InterceptMoveScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "eb1c378927a2d94fe3c109aad0c94a93", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "eb1c378927a2d94fe3c109aad0c94a93", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public InterceptMoveScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "7e5acd79cc8598a1cb1a20e764338620", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "7e5acd79cc8598a1cb1a20e764338620", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // On API levels below JELLY_BEAN the system slop is doubled; for example, a scaled slop of
        // 8 becomes 16 pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.touchSlop = touchSlop * 2;
        }
    }

    public interface ScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is held, so each call replaces the previous one, and passing null stops
     * callbacks.
     */
    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "38154961620224e2be1329dc89c86e8e", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "38154961620224e2be1329dc89c86e8e", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Only vertical distance is measured; horizontal movement never triggers the early
        // intercept.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Take over the gesture once the vertical move exceeds the touch slop
                if (Math.abs((int) ev.getRawY() - lastTouchY) > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        // If the superclass throws IllegalArgumentException while handling the event, it is
        // swallowed and the event is not intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "0726b7ec83266b09d383683407148d56", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "0726b7ec83266b09d383683407148d56", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Only ACTION_UP notifies listeners, not ACTION_CANCEL, and notification happens before
        // ScrollView processes the lift.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The search goes exactly two levels deep: direct children that are ViewGroups, then
            // their direct children, so deeper ReleaseListener views are never reached.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ViewGroup) {
                    ViewGroup innerLayout = (ViewGroup) getChildAt(i);
                    for (int j = 0; j < innerLayout.getChildCount(); j++) {
                        if (innerLayout.getChildAt(j) instanceof ReleaseListener) {
                            ((ReleaseListener) innerLayout.getChildAt(j)).onTouchRelease();
                        }
                    }
                }
            }
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, "003a5a84ce4da1214d3defa075710edf", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, "003a5a84ce4da1214d3defa075710edf", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The superclass update runs first, so the listener sees the offsets after ScrollView has
        // handled the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * Views placed as direct children of this ScrollView's inner layout implement this interface
     * to learn when the finger lifts.
     */
    public interface ReleaseListener {
        void onTouchRelease();
    }
}
