/*
 * Animates a TextView's scale between two scenes. Start and end capture record the view's
 * horizontal scale under one key. createAnimator then animates from the start value to the end
 * value and applies each frame to both the horizontal and vertical scale of the end view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.RestrictTo;
import android.support.transition.Transition;
import android.support.transition.TransitionValues;
import android.view.ViewGroup;
import android.widget.TextView;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TextScaleTransition extends Transition {

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureTextScale(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureTextScale(transitionValues);
    }

    private void captureTextScale(TransitionValues transitionValues) {
        // Views other than TextView are not captured, and createAnimator returns null for them.
        if (!(transitionValues.view instanceof TextView)) {
            return;
        }
        final TextView textview = (TextView) transitionValues.view;
        transitionValues.values.put("android:textscale:scale", textview.getScaleX());
    }

    @Override
    public Animator createAnimator(
            ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || endValues == null
                || !(startValues.view instanceof TextView)
                || !(endValues.view instanceof TextView)) {
            return null;
        }
        final TextView textview = (TextView) endValues.view;
        // A missing value counts as 1.0, the unscaled size.
        final float start =
                startValues.values.get("android:textscale:scale") != null ? (float) startValues.values.get("android:textscale:scale") : 1.0f;
        final float end =
                (float) (endValues.values.get("android:textscale:scale") != null ? endValues.values.get("android:textscale:scale") : 1.0f);

        // Returning null means no animation runs when the scale does not change.
        if (start == end) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                textview.setScaleX(value);
                // The view's own vertical scale is replaced by the horizontal value on every
                // frame. Example: start 1.0 and end 1.5 grow both axes together.
                textview.setScaleY(value);
            }
        });
        return animator;

    }
}
