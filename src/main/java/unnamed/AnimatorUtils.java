/*
 * Combines the given animators into one AnimatorSet that plays them all at once, adding an idle
 * animator so the set lasts as long as the latest-finishing one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.support.annotation.RestrictTo;

import java.util.List;

/**
 * 动画工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorUtils {

    public static void playTogetherWithPadding(AnimatorSet animatorSet, List<Animator> animators) {
        int size = animators.size();
        long maxDuration = 0;

        for (int i = 0; i < size; ++i) {
            // An animator finishes at start delay plus duration; for example, a delay of 100 and a
            // duration of 300 finish at 400.
            long duration = animators.get(i).getStartDelay() + animators.get(i).getDuration();
            maxDuration = Math.max(maxDuration, duration);
        }

        Animator paddingAnim = ValueAnimator.ofInt(0, 0);
        paddingAnim.setDuration(maxDuration);
        // The 0-to-0 padding animator goes first in the caller's list, so that list is changed and
        // must be mutable.
        animators.add(0, paddingAnim);
        animatorSet.playTogether(animators);
    }
}
