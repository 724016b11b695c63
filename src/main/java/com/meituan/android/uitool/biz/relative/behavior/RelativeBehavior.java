package com.meituan.android.uitool.biz.relative.behavior;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.uitool.base.behavior.BehaviorHost;
import com.meituan.android.uitool.base.behavior.TouchBehavior;
import com.meituan.android.uitool.biz.relative.painter.RelativePainter;
import com.meituan.android.uitool.utils.ActivityUtils2;

/**
 * The relative-position tool: each tap picks the innermost shown view of the top activity under
 * the finger; the first tap picks one view, the second a second one, whose position against the
 * first the painter then shows; a third tap starts again.
 */
public class RelativeBehavior implements TouchBehavior, BehaviorHost {

    private final RelativePainter painter;
    private BehaviorCallback callback;
    /** The picked views' frames on the screen. */
    private Rect first;
    private Rect second;

    public RelativeBehavior(RelativePainter painter) {
        this.painter = painter;
    }

    @Override
    public void setCallback(BehaviorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach() {
        first = null;
        second = null;
    }

    @Override
    public void onDetach() {
        first = null;
        second = null;
        callback = null;
    }

    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onMove(MotionEvent event) {
    }

    @Override
    public void onUp(MotionEvent event) {
        Activity activity = ActivityUtils2.getTopActivity();
        if (activity == null || ActivityUtils2.isIgnoredActivity(activity)) {
            return;
        }
        View target = findView(activity.getWindow().getDecorView(), (int) event.getRawX(), (int) event.getRawY());
        if (target == null) {
            return;
        }
        Rect frame = screenFrame(target);
        if (first == null || second != null) {
            first = frame;
            second = null;
        } else {
            second = frame;
        }
        if (callback != null) {
            callback.refresh();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The frames are on the screen; the canvas is the host view's.
        int[] origin = new int[2];
        if (callback instanceof View) {
            ((View) callback).getLocationOnScreen(origin);
        }
        painter.draw(canvas, shifted(first, origin), shifted(second, origin));
    }

    /** The innermost shown view of root whose frame holds the screen point (x, y), or null. */
    static View findView(View root, int x, int y) {
        if (root == null || root.getVisibility() != View.VISIBLE || !screenFrame(root).contains(x, y)) {
            return null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // the last child is drawn on top
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findView(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return root;
    }

    private static Rect screenFrame(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    private static Rect shifted(Rect frame, int[] origin) {
        if (frame == null) {
            return null;
        }
        Rect r = new Rect(frame);
        r.offset(-origin[0], -origin[1]);
        return r;
    }
}
