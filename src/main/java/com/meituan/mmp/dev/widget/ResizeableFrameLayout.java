/*
 * Lets the user resize this layout by pressing within 20 dp of any edge and dragging.
 * onInterceptTouchEvent decides on each ACTION_DOWN whether the press is near an edge, stores the
 * answer in resizeActive and claims the gesture. onTouchEvent then remembers the down point and
 * which edges were grabbed. On ACTION_UP it applies the whole pointer travel at once to the width,
 * height and left/top margins, so the size changes only on release and the parent must supply
 * MarginLayoutParams.
 */
package com.meituan.mmp.dev.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.utils.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResizeableFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(3616192051460072819L);
    }

    /**
     * Set only on ACTION_DOWN in onInterceptTouchEvent; it gates both capturing the down point and
     * resizing on release.
     */
    public boolean resizeActive;
    /**
     * True when the last down was within 20 dp of the left edge, so a horizontal drag moves the
     * left edge instead of the right one.
     */
    public boolean resizeLeft;
    public boolean resizeTop;
    /**
     * Down position in view coordinates, truncated to int; written and read only while
     * resizeActive is true.
     */
    public Point touchDownPoint;

    public ResizeableFrameLayout(@NonNull final Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a redirect is installed and supports this constructor's id, the call is forwarded
        // to it; the super constructor has already run either way.
        if (PatchProxy.isSupport(args, this, redirect, 2565375)) {
            PatchProxy.accessDispatch(args, this, redirect, 2565375);
            return;
        }
    }

    public ResizeableFrameLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13857743)) {
            PatchProxy.accessDispatch(args, this, redirect, 13857743);
            return;
        }
    }

    public ResizeableFrameLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11866103)) {
            PatchProxy.accessDispatch(args, this, redirect, 11866103);
            return;
        }
    }

    public ResizeableFrameLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Object[] args = {context, attrs, Integer.valueOf(defStyleAttr), Integer.valueOf(defStyleRes)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9143210)) {
            PatchProxy.accessDispatch(args, this, redirect, 9143210);
            return;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        Object[] args = {event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2608866)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 2608866);
        }
        boolean ans = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Computed on every down, even without an active resize; a press near the right edge
            // leaves this false, so the drag resizes from the right side.
            resizeLeft = Math.abs(event.getX()) < DimenUtils.dp2px(20.0F);
            resizeTop = Math.abs(event.getY()) < DimenUtils.dp2px(20.0F);
            if (resizeActive) {
                touchDownPoint = new Point((int) event.getX(), (int) event.getY());
                // Returning true keeps this view as the target of the gesture, so the matching
                // ACTION_UP arrives here.
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (resizeActive) {
                float deltaX = event.getX() - touchDownPoint.x;
                float deltaY = event.getY() - touchDownPoint.y;
                MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
                // Example: down at x=5, up at x=-30 gives deltaX=-35; width grows by 35 and
                // leftMargin drops by 35, so only the left edge moves. The compound assignment
                // truncates the float result to int.
                if (resizeLeft) {
                    params.width -= deltaX;
                    params.leftMargin += deltaX;
                } else {
                    params.width += deltaX;
                }
                if (resizeTop) {
                    params.height -= deltaY;
                    params.topMargin += deltaY;
                } else {
                    params.height += deltaY;
                }
                setLayoutParams(params);
            }
        }
        return ans;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        Object[] args = {ev};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16626909)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 16626909);
        }
        // Only the down decides; later events of the gesture use the default interception.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean p1 = Math.abs(ev.getX()) < DimenUtils.dp2px(20.0F);
            boolean p2 = Math.abs(ev.getX() - getWidth()) < DimenUtils.dp2px(20.0F);
            boolean p3 = Math.abs(ev.getY()) < DimenUtils.dp2px(20.0F);
            boolean p4 = Math.abs(ev.getY() - getHeight()) < DimenUtils.dp2px(20.0F);
            // Example: if dp2px(20) is 60 and the view is 600 px wide, x=570 gives
            // |570-600|=30<60, so p2 holds and the gesture is taken for resizing.
            if (p1 || p2 || p3 || p4) {
                resizeActive = true;
            } else {
                resizeActive = false;
            }
            return resizeActive;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
