/*
 * Holds animators paired with state specifications and tracks the animator that is currently
 * running. addStateAnimator stores each pair and attaches one shared end listener, which clears
 * runningAnimator when the animator it points to finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.annotation.RestrictTo;

import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class StateAnimatorSet {

    /** 状态多动画对应 */
    static class StateAnimatorTuple {
        final int[] stateSpec;

        /** Animator for the states. */
        final ValueAnimator animator;

        StateAnimatorTuple(int[] stateSpec, ValueAnimator animator) {
            this.stateSpec = stateSpec;
            this.animator = animator;
        }
    }

    /** 动画列表 */
    private final ArrayList<StateAnimatorTuple> animatorTuples = new ArrayList<>();

    private StateAnimatorTuple activeTuple = null;

    /** 当前执行的动画 */
    ValueAnimator runningAnimator = null;

    /**
     * State Animator 的结束监听
     */
    private final Animator.AnimatorListener animationEndListener =
            new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The identity check stops an animator that ends after another became the
                    // running one from clearing that newer reference.
                    if (runningAnimator == animator) {
                        runningAnimator = null;
                    }
                }
            };

    /** 添加一个不同状态的动画对应 */
    public void addStateAnimator(int[] states, ValueAnimator animator) {
        // 记录下
        StateAnimatorTuple tuple = new StateAnimatorTuple(states, animator);
        // Every added animator gets this same listener instance.
        animator.addListener(animationEndListener);
        animatorTuples.add(tuple);
    }
}
