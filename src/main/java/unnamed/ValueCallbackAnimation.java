/*
 * Supplies animation values that come entirely from a value callback instead of keyframes. It is
 * built with an empty keyframe list, its progress is capped at 1, and listeners are notified only
 * while a callback is set.
 */
package unnamed;

import com.airbnb.lottie.value.LottieFrameInfo;

import java.util.Collections;

/**
 * A ValueAnimation whose return value is defined by a {@link LottieValueCallback}.
 */
public class ValueCallbackAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
  private final LottieFrameInfo<A> valueHolder = new LottieFrameInfo<>();

  public ValueCallbackAnimation(LottieValueCallback<A> valueCallback) {
    super(Collections.<Keyframe<K>>emptyList());
    setValueCallback(valueCallback);
  }

  @Override public A getValue() {
    // Frames are passed as 0 and start and end values as null. The current progress fills all
    // three progress arguments, because there are no keyframes to interpolate between.
    return valueCallback
        .getValueInternal(0, 0, null, null, getProgress(), getProgress(),
            getProgress());
  }

  @Override public void notifyListeners() {
    if (valueCallback != null) {
      super.notifyListeners();
    }
  }

  @Override float getMaxProgress() {
    return 1f;
  }

  @Override A getValueForKeyframe(Keyframe<K> keyframe, float keyframeProgress) {
    // Ignores the keyframe and its progress and defers to getValue.
    return getValue();
  }
}
