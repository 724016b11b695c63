/*
 * Forwards each frame update of a ValueAnimator to AnimatedViewUpdater.update, along with the view
 * fixed at creation. The constructor is private, so create is the only way to build one.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

final class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    private ViewAnimatorListener(View view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(View view) {
        return new ViewAnimatorListener(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        AnimatedViewUpdater.update(this.view, valueAnimator);
    }
}
