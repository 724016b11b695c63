/*
 * Animates a PointF between keyframes by interpolating x and y with the keyframe progress. A
 * registered value callback can supply its own point first. Otherwise one reused PointF holds the
 * result.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {
  /**
   * This single PointF is returned by every interpolated call, so callers must copy it before the
   * next frame overwrites it.
   */
  private final PointF tempPoint = new PointF();

  public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override public PointF getValueForKeyframe(Keyframe<PointF> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    PointF startValue = keyframe.startValue;
    PointF endValue = keyframe.endValue;

    // A non-null callback value replaces the interpolation; a null one falls through to it.
    if (valueCallback != null) {
      PointF value =
          valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, startValue, endValue,
              keyframeProgress, getLinearCurrentKeyframeProgress(),
              getInterpolatedCurrentKeyframeProgress());
      if (value != null) {
        return value;
      }
    }

    // linear interpolation between the two points
    tempPoint.set(
        startValue.x + (endValue.x - startValue.x) * keyframeProgress,
        startValue.y + keyframeProgress * (endValue.y - startValue.y));

    // Example: start (0,0), end (10,20) and progress 0.25 give (2.5, 5); progress outside 0 to 1
    // extrapolates.
    return tempPoint;
  }
}
