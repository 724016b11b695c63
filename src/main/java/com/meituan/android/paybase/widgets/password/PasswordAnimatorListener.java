/*
 * Forwards each ValueAnimator frame to SafePasswordView together with a fixed step value chosen
 * when the listener is created.
 */
package com.meituan.android.paybase.widgets.password;

import android.animation.ValueAnimator;

final class PasswordAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final SafePasswordView view;

    /**
     * This value is passed back with every frame, which tells the view which animator the update
     * came from.
     */
    private final int step;

    private PasswordAnimatorListener(SafePasswordView view, int step) {
        this.view = view;
        this.step = step;
    }

    /**
     * Each call returns a new listener.
     */
    public static ValueAnimator.AnimatorUpdateListener create(SafePasswordView view, int step) {
        return new PasswordAnimatorListener(view, step);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.handleAnimationUpdate(step, animation);
    }

}
