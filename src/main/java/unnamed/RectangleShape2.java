/*
 * Holds the immutable animatable data of a Lottie rectangle shape, namely its name, position, size
 * and corner radius. As a LottieLayerFactory it turns this data into a RectangleContent, which
 * receives the drawable, the layer and this shape and reads the values through the getters.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

/**
 * Rectangle shape data, drawn by a {@link RectangleContent}
 */
public class RectangleShape2 implements LottieLayerFactory {
  private final String name;
  private final com.airbnb.lottie.model.animatable.e size;
  private final Provider3<PointF, PointF> position;
  private final com.airbnb.lottie.model.animatable.b cornerRadius;

  public RectangleShape2(
      String name, Provider3<PointF, PointF> position, com.airbnb.lottie.model.animatable.e size, com.airbnb.lottie.model.animatable.b cornerRadius) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.cornerRadius = cornerRadius;
  }

  @Override
  public Content createLayer(LottieDrawable drawable, com.airbnb.lottie.model.layer.a layer) {
    return new RectangleContent(drawable, layer, this);
  }

  public com.airbnb.lottie.model.animatable.b getCornerRadius() {
    return cornerRadius;
  }

  public String getName() {
    return name;
  }

  public Provider3<PointF, PointF> getPosition() {
    return position;
  }

  public com.airbnb.lottie.model.animatable.e getSize() {
    return size;
  }

  @Override
  public String toString() {
    // The name and corner radius are left out of the string.
    return "RectangleShape{" + "position=" + position + ", size=" + size + '}';
  }
}
