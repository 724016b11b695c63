/*
 * Animator update listener bound to one YodaSmoothCheckbox, fixed by create. On every update it
 * passes that checkbox and the animator to the static YodaSmoothCheckbox.updateFloorScale.
 */
package com.meituan.android.yoda.widget.view;

import android.animation.ValueAnimator;

public final class SmoothCheckboxFloorUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener   {

    private SmoothCheckboxFloorUpdateListener(YodaSmoothCheckbox yodasmoothcheckbox)
    {
        checkbox = yodasmoothcheckbox;
    }

    public static android.animation.ValueAnimator.AnimatorUpdateListener create(YodaSmoothCheckbox yodasmoothcheckbox)
    {
        return new SmoothCheckboxFloorUpdateListener(yodasmoothcheckbox);
    }

    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The animator itself is passed, not a single value. This lets the handler read whichever
        // animated value or fraction it needs for the current frame.
        YodaSmoothCheckbox.updateFloorScale(checkbox, valueanimator);
    }

    public final YodaSmoothCheckbox checkbox;
}
