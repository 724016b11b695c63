/*
 * Draws a Lottie stroke whose paint shader is a linear or radial gradient driven by three keyframe
 * animations: color stops, start point and end point. The constructor subscribes to each animation
 * and registers it with the layer. On each draw, the code measures the bounds and takes a shader
 * from the cache for the gradient type, keyed by the animations' rounded progress. It sets that
 * shader on the paint and lets BaseStrokeContent draw the stroke.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientType;

public class GradientStrokeContent extends BaseStrokeContent {
  private final String name;
  private final android.support.v4.util.d_2<LinearGradient> linearGradientCache = new android.support.v4.util.d_2<>();
  private final android.support.v4.util.d_2<RadialGradient> radialGradientCache = new android.support.v4.util.d_2<>();
  private final RectF gradientBounds = new RectF();
  private final GradientType gradientType;
  private final int cacheSteps;
  private final BaseKeyframeAnimation<ColorGradient, ColorGradient> colorStops;
  private final BaseKeyframeAnimation<PointF, PointF> startPoint;
  private final BaseKeyframeAnimation<PointF, PointF> endPoint;

  public GradientStrokeContent(
      LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a layer, com.airbnb.lottie.model.content.a gradientFill) {
    super(lottieDrawable, layer, gradientFill.b().toPaintCap(), gradientFill.g()
        .toPaintJoin(), gradientFill.i(), gradientFill.k(), gradientFill.m(), gradientFill.h(),
        gradientFill.c());

    this.name = gradientFill.j();
    this.gradientType = gradientFill.f();
    // This is the number of steps each animation's progress is rounded to. A value of 90 from
    // lottieDrawable.k().d() gives 90 / 32 = 2.8, truncated to 2; a value under 32 gives 0, so
    // every progress maps to key 17.
    this.cacheSteps = (int) (lottieDrawable.k().d() / 32f);

    colorStops = gradientFill.e().a();
    colorStops.addListener(this);
    layer.h(colorStops);

    startPoint = gradientFill.l().a();
    startPoint.addListener(this);
    layer.h(startPoint);

    endPoint = gradientFill.d().a();
    endPoint.addListener(this);
    layer.h(endPoint);
  }

  /**
   * Example with cacheSteps 10: start progress 0.26 rounds to 3, end 0.5 rounds to 5 and colors
   * 0.0 rounds to 0. The zero is skipped, giving 17*31*3 = 1581, then 1581*31*5 = 245055.
   */
  private int computeCacheKey() {
    int startPointProgress = Math.round(startPoint.getProgress() * cacheSteps);
    int endPointProgress = Math.round(endPoint.getProgress() * cacheSteps);
    int colorStopsProgress = Math.round(colorStops.getProgress() * cacheSteps);
    int hash = 17;
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }
    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }
    if (colorStopsProgress != 0) {
      hash = hash * 31 * colorStopsProgress;
    }
    return hash;
  }

  private LinearGradient createLinearGradient() {
    int hash = computeCacheKey();
    // A cached shader is reused only when the progress key matches; otherwise a new one is built
    // from the current values and stored under that key.
    LinearGradient gradient = linearGradientCache.f(hash);
    if (gradient != null) {
      return gradient;
    }
    PointF startPoint = this.startPoint.getValue();
    PointF endPoint = this.endPoint.getValue();
    ColorGradient gradientColor = colorStops.getValue();
    // The start and end points are offsets from the centre of gradientBounds, with each coordinate
    // truncated to int.
    gradient =
        new LinearGradient(
            (int) (gradientBounds.left + (gradientBounds.width() / 2) + startPoint.x),
            (int) (gradientBounds.top + (gradientBounds.height() / 2) + startPoint.y),
            (int) (gradientBounds.left + (gradientBounds.width() / 2) + endPoint.x),
            (int) (gradientBounds.top + (gradientBounds.height() / 2) + endPoint.y),
            gradientColor.getColors(),
            gradientColor.getPositions(),
            Shader.TileMode.CLAMP);

    linearGradientCache.k(hash, gradient);
    return gradient;
  }

  private RadialGradient createRadialGradient() {
    int hash = computeCacheKey();
    RadialGradient gradient = radialGradientCache.f(hash);
    if (gradient != null) {
      return gradient;
    }
    PointF startPoint = this.startPoint.getValue();
    PointF endPoint = this.endPoint.getValue();
    ColorGradient gradientColor = colorStops.getValue();
    int[] colors = gradientColor.getColors();
    float[] positions = gradientColor.getPositions();

    int x0 = (int) (gradientBounds.left + (gradientBounds.width() / 2) + startPoint.x);
    int y0 = (int) (gradientBounds.top + (gradientBounds.height() / 2) + startPoint.y);
    int x1 = (int) (gradientBounds.left + (gradientBounds.width() / 2) + endPoint.x);
    int y1 = (int) (gradientBounds.top + (gradientBounds.height() / 2) + endPoint.y);
    // The radius is the distance from start to end, e.g. (0,0) to (3,4) gives 5; the 0.001 floor
    // keeps it positive, since RadialGradient rejects a radius of zero.
    float r = Math.max((float) Math.hypot(x1 - x0, y1 - y0), 0.001f);

    gradient =
        new RadialGradient(
            x0, y0, r, colors, positions, Shader.TileMode.CLAMP);

    radialGradientCache.k(hash, gradient);
    return gradient;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // The bounds must be refreshed first because both gradient builders read gradientBounds.
    getBounds(gradientBounds, parentMatrix);

    // Any type other than Linear gets the radial shader.
    if (gradientType == GradientType.Linear) {
      paint.setShader(createLinearGradient());
    } else {
      paint.setShader(createRadialGradient());
    }

    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public String getName() {
    return name;
  }
}
