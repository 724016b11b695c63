/*
 * Holds separate x and y values, and on each get call builds a fresh PointFAnimation from the
 * result of calling a() on each of them.
 */
package unnamed;

import android.graphics.PointF;

public class PointAnimatableValue implements Provider3<PointF, PointF> {

  private final com.airbnb.lottie.model.animatable.b xValue;
  private final com.airbnb.lottie.model.animatable.b yValue;

  public PointAnimatableValue(com.airbnb.lottie.model.animatable.b x, com.airbnb.lottie.model.animatable.b y) {
    this.xValue = x;
    this.yValue = y;
  }

  @Override public BaseKeyframeAnimation<PointF, PointF> get() {
    return new PointFAnimation(xValue.a(), yValue.a());
  }
}
