/*
 * Adapts a ValueAnimator update callback to the AnimHost that owns the animation: on each frame,
 * onAnimationUpdate passes the stored owner and the animator to the static
 * AnimHost.applyAnimationUpdate.
 */
package unnamed;

import android.animation.ValueAnimator;

final class OwnerAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final AnimHost owner;

    private OwnerAnimationListener(AnimHost animHost) {
        this.owner = animHost;
    }

    public static ValueAnimator.AnimatorUpdateListener create(AnimHost animHost) {
        return new OwnerAnimationListener(animHost);
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        AnimHost.applyAnimationUpdate(this.owner, valueAnimator);
    }
}
