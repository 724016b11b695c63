/*
 * Turns a point keyframe into a path keyframe. It copies the values and frames, and when start and
 * end differ it builds a curve between them from the source keyframe's control points; getPath
 * returns that curve or null.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;

public class PathKeyframe extends Keyframe<PointF> {
  @Nullable
  private Path path;

  public PathKeyframe(LottieComposition composition, Keyframe<PointF> keyframe) {
    super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.startFrame,
        keyframe.endFrame);

    // hasCP is true only when both points exist and start equals end's x and y. In that case no
    // path is built, so getPath returns null, as it also does when endValue is null.
    boolean hasCP = endValue != null && startValue != null && startValue.equals(endValue.x, endValue.y);
    if (endValue != null && !hasCP) {
      path = com.airbnb.lottie.utils.Utils.createPath(startValue, endValue, keyframe.cpStart, keyframe.cpEnd);
    }
  }

  @Nullable
  Path getPath() {
    return path;
  }
}
