package unnamed;

import android.support.annotation.Nullable;

import com.airbnb.lottie.value.LottieFrameInfo;

/**
 * The value callback of the app's keyframe animations: a fixed value, or what a subclass computes
 * from the frame info. Bound to one animation at a time, which it notifies when its value changes.
 */
public class LottieValueCallback<T> {
    private final LottieFrameInfo<T> frameInfo = new LottieFrameInfo<>();
    @Nullable
    private BaseKeyframeAnimation<?, ?> animation;
    @Nullable
    protected T value = null;

    public LottieValueCallback() {
    }

    public LottieValueCallback(@Nullable T staticValue) {
        this.value = staticValue;
    }

    @Nullable
    public T getValue(LottieFrameInfo<T> frameInfo) {
        return this.value;
    }

    public final void setValue(@Nullable T value) {
        this.value = value;
        if (this.animation != null) {
            this.animation.notifyListeners();
        }
    }

    @Nullable
    public final T getValueInternal(float startFrame, float endFrame, T startValue, T endValue,
            float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(this.frameInfo.set(startFrame, endFrame, startValue, endValue,
                linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
    }

    /** Binds the animation this callback answers for (null unbinds). */
    public final void c(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }
}
