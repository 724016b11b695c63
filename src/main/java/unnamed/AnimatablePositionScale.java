/*
 * Immutable holder for separate X and Y position values and X and Y scale values. Each field may
 * be null.
 */
package unnamed;

import android.support.annotation.Nullable;

public class AnimatablePositionScale {
  @Nullable
  public final com.airbnb.lottie.model.animatable.a positionX;
  @Nullable
  public final com.airbnb.lottie.model.animatable.a positionY;
  @Nullable
  public final com.airbnb.lottie.model.animatable.b scaleX;
  @Nullable
  public final com.airbnb.lottie.model.animatable.b scaleY;

  /**
   * Stores all four arguments exactly as given. Any subset of them may be null.
   */
  public AnimatablePositionScale(@Nullable com.airbnb.lottie.model.animatable.a positionX, @Nullable com.airbnb.lottie.model.animatable.a positionY, @Nullable com.airbnb.lottie.model.animatable.b scaleX,
                          @Nullable com.airbnb.lottie.model.animatable.b scaleY) {
    this.positionX = positionX;
    this.positionY = positionY;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }
}
