/*
 * Builds a cubic Bezier PathInterpolator from two control points, with start (0,0) and end (1,1)
 * implied.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class InterpolatorFactory {
  private InterpolatorFactory() {
  }

  public static Interpolator createPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
    return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
  }
}
