/*
 * Animates a view's height open or shut by setting its layout params on each frame from an
 * anonymous Animation. expand measures the view's natural height, starts it at one pixel and grows
 * it to that height, then returns sizing to wrap_content. collapse shrinks the view from its last
 * measured height toward zero and sets it GONE on the last frame. Both take about one millisecond
 * per density-independent pixel of height. Both check PatchProxy first and dispatch there instead
 * of running the body when it says so.
 */
package com.meituan.epassport.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimationUtil {

    /**
     * Does nothing beyond the patch check; the animations are used through the static methods.
     */
    public AnimationUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6762f6bb44600e995684b5854b9cc002", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6762f6bb44600e995684b5854b9cc002", new Class[0], Void.TYPE);
        }
    }

    /**
     * Passed to the PatchProxy.isSupport checks of expand and collapse. Each anonymous Animation
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void expand(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, null, changeQuickRedirect, true, "ffe48c21690e9745f2e737463a5ba791", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, null, changeQuickRedirect, true, "ffe48c21690e9745f2e737463a5ba791", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Measures against the parent's content width, so targetHeight accounts for wrapped content.
        View parent = v.getParent() instanceof View ? (View) v.getParent() : null;
        int parentWidth = parent == null ? 0 : parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Height is measured UNSPECIFIED, so targetHeight is the full content height with no cap
        // from the parent.
        v.measure(parentWidth > 0 ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // The view starts at one pixel high before it becomes visible, so it opens from collapsed
        // rather than flashing at full size.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            // Shadows the outer redirect field, so applyTransformation checks this class's own
            // field, not AnimationUtil's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (PatchProxy.isSupport(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, "ffb5e8ba17bb2ead5bf86cf75f018e5e", 4611686018427387904L, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, "ffb5e8ba17bb2ead5bf86cf75f018e5e", new Class[]{Float.TYPE, Transformation.class}, Void.TYPE);
                    return;
                }
                // Example: target 300 at t=0.5 gives 150. The final frame restores wrap_content,
                // so later content changes resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration in milliseconds equals the height in dp. Example: 300 px at density 2 gives 150
        // ms, and a height of 0 gives a zero-length animation.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, null, changeQuickRedirect, true, "1da2eeee284a1f7cff2460d108981eac", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, null, changeQuickRedirect, true, "1da2eeee284a1f7cff2460d108981eac", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Uses the height from the last measure pass. A view that was never measured yields 0,
        // which makes a zero-length animation.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (PatchProxy.isSupport(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, "c75feb8a6d258e527d56087225a46985", 4611686018427387904L, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, "c75feb8a6d258e527d56087225a46985", new Class[]{Float.TYPE, Transformation.class}, Void.TYPE);
                } else if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Example: initialHeight 200 at t = 0.25 gives 200 - 50 = 150. The cast
                    // truncates the shrink amount, so the height rounds up rather than down.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Uses the same one-millisecond-per-dp rule as expand, so opening and closing the same
        // view take equal time.
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }
}
