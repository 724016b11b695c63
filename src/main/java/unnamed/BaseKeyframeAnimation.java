/*
 * Drives a value across a list of keyframes from one shared progress position. setProgress clamps
 * the position to the span the keyframes cover and notifies listeners only when it actually
 * changes. getValue finds the keyframe containing the position, turns the position into that
 * keyframe's local fraction through its interpolator, and hands both to the subclass's
 * getValueForKeyframe. The keyframe last found is cached, so repeated reads inside the same
 * keyframe skip the search.
 */
package unnamed;

import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {
    @Nullable
    protected LottieValueCallback<A> valueCallback;
    @Nullable
    private Keyframe<K> cachedKeyframe;
    private final List<? extends Keyframe<K>> keyframes;
    final List<KeyframeListener> listeners = new ArrayList<>();
    private boolean frozen = false;
    private float progress = 0.0f;

    public interface KeyframeListener {
        void onUpdate();
    }

    abstract A getValueForKeyframe(Keyframe<K> keyframe, float progress);

    BaseKeyframeAnimation(List<? extends Keyframe<K>> list) {
        this.keyframes = list;
    }

    /**
     * Tries the cached keyframe first. Otherwise it starts from the last keyframe and scans
     * backwards only when progress lies before that keyframe's start, stopping at the
     * highest-indexed keyframe that contains progress. If none contains it, the loop ends on index
     * 0 and the first keyframe is used. An empty list makes get(-1) throw, so getValue needs at
     * least one keyframe.
     */
    private Keyframe<K> findCurrentKeyframe() {
        Keyframe<K> keyframe = this.cachedKeyframe;
        if (keyframe != null && keyframe.containsProgress(this.progress)) {
            return this.cachedKeyframe;
        }
        List<? extends Keyframe<K>> list = this.keyframes;
        Keyframe<K> current = list.get(list.size() - 1);
        if (this.progress < current.getStartProgress()) {
            for (int size = this.keyframes.size() - 1; size >= 0; size--) {
                current = this.keyframes.get(size);
                if (current.containsProgress(this.progress)) {
                    break;
                }
            }
        }
        this.cachedKeyframe = current;
        return current;
    }

    private float getInterpolatedProgress() {
        Keyframe<K> keyframe = findCurrentKeyframe();
        if (keyframe.hasNoInterpolator()) {
            return 0.0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearProgress());
    }

    float getLinearProgress() {
        if (this.frozen) {
            return 0.0f;
        }
        Keyframe<K> keyframe = findCurrentKeyframe();
        if (keyframe.hasNoInterpolator()) {
            return 0.0f;
        }
        // Example: for a keyframe from 0.2 to 0.6 and progress 0.3, this gives (0.3 - 0.2) / (0.6
        // - 0.2) = 0.25.
        return (this.progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    @FloatRange(from = 0.0d, to = 1.0d)
    private float getMinProgress() {
        if (this.keyframes.isEmpty()) {
            return 0.0f;
        }
        return this.keyframes.get(0).getStartProgress();
    }

    @FloatRange(from = 0.0d, to = 1.0d)
    float getMaxProgress() {
        if (this.keyframes.isEmpty()) {
            return 1.0f;
        }
        List<? extends Keyframe<K>> list = this.keyframes;
        return list.get(list.size() - 1).getEndProgress();
    }

    public void notifyListeners() {
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onUpdate();
        }
    }

    public void addListener(KeyframeListener updateListener) {
        this.listeners.add(updateListener);
    }

    /**
     * Example: with keyframes covering 0.1 to 0.8, setProgress(0.9) stores 0.8. Setting the value
     * already stored returns early, so listeners fire only on a real change.
     */
    public void setProgress(@FloatRange(from = 0.0d, to = 1.0d) float progress) {
        if (progress < getMinProgress()) {
            progress = getMinProgress();
        } else if (progress > getMaxProgress()) {
            progress = getMaxProgress();
        }
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    public float getProgress() {
        return this.progress;
    }

    public A getValue() {
        return getValueForKeyframe(findCurrentKeyframe(), getInterpolatedProgress());
    }

    public void setValueCallback(@Nullable LottieValueCallback<A> callback) {
        LottieValueCallback<A> oldCallback = this.valueCallback;
        if (oldCallback != null) {
            oldCallback.c(null);
        }
        this.valueCallback = callback;
        if (callback != null) {
            callback.c(this);
        }
    }

    /**
     * There is no way to unfreeze. From here on getLinearProgress returns 0, so getValue always
     * uses the interpolator's value at 0 for the current keyframe.
     */
    public void freeze() {
        this.frozen = true;
    }
}
