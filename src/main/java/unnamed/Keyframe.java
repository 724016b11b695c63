package unnamed;

import android.graphics.PointF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.view.animation.Interpolator;

/**
 * Data class that represents an animation keyframe.
 * <p>
 * It contains start and end values and a start and end frame. It can also contain
 * an interpolator.
 * <p>
 * If only a single value is initialized, startValue and endValue will be the same.
 * <p>
 * A null end frame marks the last keyframe; its end progress is 1.
 */
public class Keyframe<T> {
  @Nullable private final LottieComposition composition;
  @Nullable public final T startValue;
  @Nullable public final T endValue;
  @Nullable public final Interpolator interpolator;
  public final float startFrame;
  /**
   * Float.MIN_VALUE marks a progress value not yet computed; each is computed on first request and
   * then cached.
   */
  private float startProgress = Float.MIN_VALUE;
  private float endProgress = Float.MIN_VALUE;
  @Nullable public Float endFrame;

  public PointF cpStart =null;
  public PointF cpEnd = null;

  public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * A static keyframe has no composition, so its progress always spans 0 to 1 and containsProgress
   * holds for every progress below 1.
   */
  public Keyframe(T startValue) {
    this.composition = null;
    this.startValue = endValue = startValue;
    interpolator = null;
    startFrame = Float.MIN_VALUE;
    endFrame = Float.MAX_VALUE;
  }

  public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    // The end is exclusive, so two adjacent keyframes never both claim their shared boundary.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  /**
   * Whether this keyframe has no interpolator.
   */
  public boolean hasNoInterpolator() {
    return interpolator == null;
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    } else if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        // A null endFrame marks the last keyframe, which runs to progress 1.
        endProgress = 1f;
      } else {
        float frameDuration = endFrame - startFrame;
        float totalDuration = composition.getDurationFrames();
        // Example: a start progress of 0.25 plus a frame span of 30 over a divisor of 120 gives
        // 0.25 + 0.25 = 0.5.
        endProgress = getStartProgress() + frameDuration / totalDuration;
      }
    }
    return endProgress;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    } else if (startProgress == Float.MIN_VALUE) {
      // The result is cached, so later calls reuse it.
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  @Override public String toString() {
    return "Keyframe{" +
        "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }
}
