package com.sankuai.meituan.mapsdk.maps.model.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * A marker animation; each subclass sets its type. The timing (duration, repeat, interpolator) and
 * the listener are handed to the animator that plays it.
 */
public abstract class Animation {
    public AnimationType mType;

    /** How a repeating animation starts each new round. */
    public enum RepeatMode {
        RESTART,
        REVERSE
    }

    /** Told when the animation starts, ends or is cancelled, and of every frame. */
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel(Animator animator);

        void onAnimationUpdate(ValueAnimator animator);
    }

    /** In milliseconds; 300 as Android's animators. */
    public long mDuration = 300;
    public int mRepeatCount;
    public RepeatMode mRepeatMode = RepeatMode.RESTART;
    public Interpolator mInterpolator;
    public AnimationListener mAnimationListener;

    public AnimationType getType() {
        return mType;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public RepeatMode getRepeatMode() {
        return mRepeatMode;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        mRepeatMode = repeatMode;
    }

    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public AnimationListener getAnimationListener() {
        return mAnimationListener;
    }

    public void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }
}
