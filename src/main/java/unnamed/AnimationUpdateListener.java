/*
 * Forwards each frame of a ValueAnimator, together with the view and int code bound at creation,
 * to ViewAnimations.applyAnimatedValue. The static create factory is the only way to build one.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    private final int code;

    private AnimationUpdateListener(View view, int code) {
        this.view = view;
        this.code = code;
    }

    public static ValueAnimator.AnimatorUpdateListener create(View view, int code) {
        return new AnimationUpdateListener(view, code);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewAnimations.applyAnimatedValue(view, code, animation);
    }
}
