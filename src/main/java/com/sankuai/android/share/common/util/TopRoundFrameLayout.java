/*
 * Clips a FrameLayout's own drawing and its children to a rectangle with its two top corners
 * rounded. Each radius setter stores its values, rebuilds clipPath from bounds and calls
 * invalidate. bounds is set only in onSizeChanged, which rebuilds the path again, so radii set
 * before layout take effect once the size is known. draw and dispatchDraw both apply clipPath
 * inside a save/restore pair. onInterceptTouchEvent watches touches on their way to children and
 * turns a short, nearly still tap into performClick on this layout.
 */
package com.sankuai.android.share.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ShareLogger;

public class TopRoundFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on each ACTION_DOWN in onInterceptTouchEvent and read on the following ACTION_UP to
     * measure the tap.
     */
    public long downTime;
    public float downX;
    public float downY;
    /**
     * Radii in pixels, stored by the setters and read by updatePath.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    /**
     * Rebuilt by updatePath from bounds. bounds is the view's full size from onSizeChanged and
     * stays empty until then.
     */
    public Path clipPath;
    public RectF bounds;

    static {
        a.c(-4348460267948969899L);
    }

    public TopRoundFrameLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14555107)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14555107);
            return;
        }
        // All three constructors do this same setup, so a change here belongs in each of them.
        this.clipPath = new Path();
        this.bounds = new RectF();
        this.topLeftRadius = 0.0f;
        this.topRightRadius = 0.0f;
        this.bottomLeftRadius = 0.0f;
        this.bottomRightRadius = 0.0f;
        initView();
    }

    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6293322)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6293322);
        } else {
            // A ViewGroup skips draw by default when it has nothing of its own to paint. Clearing
            // the flag makes the clipped draw override run.
            setWillNotDraw(false);
        }
    }

    /**
     * Example: setAllCornerRadius(12) stores 12 in all four fields, and updatePath builds the
     * radii {12,12,12,12,0,0,0,0}.
     */
    public void setAllCornerRadius(float radius) {
        Object[] objArr = {Float.valueOf(radius)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14076833)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14076833);
            return;
        }
        this.topLeftRadius = radius;
        this.topRightRadius = radius;
        this.bottomLeftRadius = radius;
        this.bottomRightRadius = radius;
        updatePath();
        invalidate();
    }

    public void setTopLeftRadius(float topLeftRadius2) {
        Object[] objArr = {Float.valueOf(topLeftRadius2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9017694)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9017694);
            return;
        }
        this.topLeftRadius = topLeftRadius2;
        updatePath();
        invalidate();
    }

    public void setTopRightRadius(float topRightRadius2) {
        Object[] objArr = {Float.valueOf(topRightRadius2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3142890)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3142890);
            return;
        }
        this.topRightRadius = topRightRadius2;
        updatePath();
        invalidate();
    }

    public void setBottomLeftRadius(float bottomLeftRadius2) {
        Object[] objArr = {Float.valueOf(bottomLeftRadius2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2382470)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2382470);
            return;
        }
        this.bottomLeftRadius = bottomLeftRadius2;
        updatePath();
        invalidate();
    }

    public void setBottomRightRadius(float bottomRightRadius2) {
        Object[] objArr = {Float.valueOf(bottomRightRadius2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4182745)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4182745);
            return;
        }
        this.bottomRightRadius = bottomRightRadius2;
        updatePath();
        invalidate();
    }

    /**
     * Sets both top corners, which are the radii updatePath uses.
     */
    public void setTopRadius(float topRadius) {
        Object[] objArr = {Float.valueOf(topRadius)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7029356)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7029356);
            return;
        }
        this.topLeftRadius = topRadius;
        this.topRightRadius = topRadius;
        updatePath();
        invalidate();
    }

    public void setRightRadius(float rightRadius) {
        Object[] objArr = {Float.valueOf(rightRadius)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1729244)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1729244);
            return;
        }
        this.topRightRadius = rightRadius;
        this.bottomRightRadius = rightRadius;
        updatePath();
        invalidate();
    }

    public void setBottomRadius(float bottomRadius) {
        Object[] objArr = {Float.valueOf(bottomRadius)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15056934)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15056934);
            return;
        }
        this.bottomLeftRadius = bottomRadius;
        this.bottomRightRadius = bottomRadius;
        updatePath();
        invalidate();
    }

    public void setLeftRadius(float leftRadius) {
        Object[] objArr = {Float.valueOf(leftRadius)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10982339)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10982339);
            return;
        }
        this.topLeftRadius = leftRadius;
        this.bottomLeftRadius = leftRadius;
        updatePath();
        invalidate();
    }

    // Only the top corners are rounded; the bottom radii are always zero in the clip path.
    private void updatePath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4555538)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4555538);
            return;
        }
        // The reset is needed because addRoundRect appends a contour. Without it, earlier outlines
        // would stay in the path and still shape the clip.
        this.clipPath.reset();
        // Radii come in x/y pairs, clockwise from the top-left: top-left, top-right, bottom-right,
        // bottom-left. With topLeftRadius 8 and topRightRadius 16 the array is
        // {8,8,16,16,0,0,0,0}.
        this.clipPath.addRoundRect(this.bounds, new float[]{this.topLeftRadius, this.topLeftRadius, this.topRightRadius, this.topRightRadius, 0.0f, 0.0f, 0.0f, 0.0f}, Path.Direction.CW);
    }

    public TopRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14557234)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14557234);
            return;
        }
        this.clipPath = new Path();
        this.bounds = new RectF();
        this.topLeftRadius = 0.0f;
        this.topRightRadius = 0.0f;
        this.bottomLeftRadius = 0.0f;
        this.bottomRightRadius = 0.0f;
        initView();
    }

    public TopRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13405622)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13405622);
            return;
        }
        this.clipPath = new Path();
        this.bounds = new RectF();
        this.topLeftRadius = 0.0f;
        this.topRightRadius = 0.0f;
        this.bottomLeftRadius = 0.0f;
        this.bottomRightRadius = 0.0f;
        initView();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5204911)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5204911);
            return;
        }
        // Saving and restoring to the count keeps the clip from affecting whatever the parent
        // draws after this view.
        int saveCount = canvas.save();
        // Clipping here as well as in draw covers the children when the framework calls
        // dispatchDraw without going through draw.
        canvas.clipPath(this.clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void draw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14824483)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14824483);
            return;
        }
        // Clipping around super.draw covers the background and foreground as well as the children.
        int saveCount = canvas.save();
        canvas.clipPath(this.clipPath);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    // A short tap with little movement is reported as a click; touches are never intercepted.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15104753)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15104753)).booleanValue();
        }
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. ACTION_UP reaches this method only while a
        // child is handling the gesture, because a group with no touch target gets later events in
        // onTouchEvent instead.
        int action = ev.getAction();
        if (action == 0) {
            this.downX = ev.getX();
            this.downY = ev.getY();
            this.downTime = System.currentTimeMillis();
        } else if (action == 1) {
            float dx = Math.abs(ev.getX() - this.downX);
            float dy = Math.abs(ev.getY() - this.downY);
            long period = System.currentTimeMillis() - this.downTime;
            ShareLogger.log("dx" + dx);
            ShareLogger.log("dx" + dy);
            ShareLogger.log("dx" + period);
            // Example: down at (100, 100) and up at (112, 95) after 150 ms give dx 12, dy 5 and
            // period 150. All are under the limits, so performClick runs. A touch lasting 200 ms
            // or more, or moving 20 px on either axis, does not count as a tap.
            if (dx < 20.0f && dy < 20.0f && period < 200) {
                performClick();
            }
        }
        // Returning false leaves the gesture with the child, so one tap can reach the child and
        // also fire this layout's click.
        return false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Object[] objArr = {Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(oldw), Integer.valueOf(oldh)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16369290)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16369290);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds span the whole view from (0, 0) to (w, h). The path is rebuilt because it was
        // built from the old bounds.
        this.bounds.set(0.0f, 0.0f, (float) w, (float) h);
        updatePath();
    }
}
