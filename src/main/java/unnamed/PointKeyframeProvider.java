/*
 * Builds a point keyframe animation from a list of PointF keyframes, defaulting to one keyframe at
 * (0, 0).
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class PointKeyframeProvider implements Provider3<PointF, PointF> {

  private final List<Keyframe<PointF>> keyframes;

  public PointKeyframeProvider() {
    keyframes = Collections.singletonList(new Keyframe<>(new PointF(0, 0)));
  }

  public PointKeyframeProvider(List<Keyframe<PointF>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override public BaseKeyframeAnimation<PointF, PointF> get() {
    // Only the first keyframe picks the animation class; an empty list fails here.
    if (keyframes.get(0).hasNoInterpolator()) {
      return new PointKeyframeAnimation(keyframes);
    } else {
      return new InterpolatedPointKeyframeAnimation(keyframes);
    }
  }
}
