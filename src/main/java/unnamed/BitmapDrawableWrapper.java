/*
 * Draws one still bitmap stretched to fill the drawable's bounds, keeping the bitmap, density and
 * paint in a BitmapState that drawables made from getConstantState share. The constructor scales
 * the intrinsic size by density. onBoundsChange only flags the destination rectangle, and draw
 * recomputes it lazily just before drawing. Alpha and color filter changes go into the state's
 * paint, which is first copied from a shared default. mutate gives this drawable its own state, so
 * later changes stop reaching drawables that shared the old one. The animation methods report a
 * non-animated, never-running image and do nothing.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;

import java.util.Objects;

public class BitmapDrawableWrapper extends BitmapProvider {
  static {
    com.meituan.android.paladin.a.c(6047639615981807196L);
  }

  /**
   * Target rectangle for drawing, refilled from the bounds by Gravity.apply whenever
   * needsBoundsUpdate is set; it starts empty until bounds are first changed.
   */
  private final Rect destRect = new Rect();

  private boolean mutated;
  /**
   * Set by onBoundsChange and cleared by draw once destRect has been recomputed.
   */
  private boolean needsBoundsUpdate;

  private BitmapDrawableWrapper.BitmapState state;

  /**
   * The width of the bitmap including scaling from density.
   */
  private int intrinsicWidth;
  /**
   * The height of the bitmap including scaling from density.
   */
  private int intrinsicHeight;

  public BitmapDrawableWrapper(Resources res, Bitmap bitmap) {
    this(res, new BitmapDrawableWrapper.BitmapState(bitmap));
  }

  @Override
  public Drawable mutate() {
    // super.mutate() returning this means mutation is allowed. The new state copies bitmap and
    // density but starts again on the shared default paint, so alpha or filter set earlier is not
    // carried into it.
    if (!mutated && super.mutate() == this) {
      state = new BitmapDrawableWrapper.BitmapState(state);
      mutated = true;
    }
    return this;
  }

  @Override
  public void draw(Canvas canvas) {
    if (needsBoundsUpdate) {
      // FILL stretches the intrinsic-size content over the whole bounds, so destRect ends up equal
      // to the bounds whatever the bitmap's aspect ratio.
      Gravity.apply(Gravity.FILL, intrinsicWidth, intrinsicHeight, getBounds(), destRect);
      needsBoundsUpdate = false;
    }

    BitmapDrawableWrapper.BitmapState bitmapState = state;

    // A null source rectangle draws the whole bitmap, scaled into destRect.
    canvas.drawBitmap(bitmapState.bitmap, null, destRect, bitmapState.paint);
  }

  @Override
  public int getOpacity() {
    Bitmap bitmap = state.bitmap;
    // Opaque only when a bitmap exists, it has no alpha channel and paint alpha is full; a paint
    // alpha of 254 already makes it translucent.
    return bitmap != null && !bitmap.hasAlpha() && state.paint.getAlpha() >= 255
        ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
  }

  @Override
  public Bitmap getBitmap() {
    return state.bitmap;
  }

  @Override
  public ConstantState getConstantState() {
    return state;
  }

  @Override
  public int getIntrinsicWidth() {
    return intrinsicWidth;
  }

  @Override
  public int getIntrinsicHeight() {
    return intrinsicHeight;
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    needsBoundsUpdate = true;
  }

  @Override
  public void setAlpha(int alpha) {
    // Comparing first means an unchanged alpha neither replaces the default paint nor triggers a
    // redraw.
    if (state.paint.getAlpha() != alpha) {
      state.applyAlpha(alpha);
      invalidateSelf();
    }
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    state.applyColorFilter(colorFilter);
    invalidateSelf();
  }

  /**
   * With resources, the display's densityDpi (or the default density when that reports 0) becomes
   * the state's density and is stored for later copies; without resources the stored density is
   * used. The intrinsic size is the bitmap scaled to that density.
   */
  protected BitmapDrawableWrapper(Resources resources, BitmapDrawableWrapper.BitmapState bitmapState) {
    this.state = Objects.requireNonNull(bitmapState, "BitmapState must not be null");
    final int sourceDensity;
    if (resources != null) {
      final int densityDpi = resources.getDisplayMetrics().densityDpi;
      sourceDensity = (densityDpi == 0) ? DisplayMetrics.DENSITY_DEFAULT : densityDpi;
      bitmapState.density = sourceDensity;
    } else {
      sourceDensity = bitmapState.density;
    }

    intrinsicWidth = bitmapState.bitmap.getScaledWidth(sourceDensity);
    intrinsicHeight = bitmapState.bitmap.getScaledHeight(sourceDensity);
  }

  @Override
  public boolean isAnimated() {
    return false;
  }

  @Override
  public boolean isRunning() {
    return false;
  }

  @Override
  public void setLoopCount(int loopCount) {}

  @Override
  public void start() {}

  @Override
  public void stop() {}

  /** A still bitmap has nothing to restart. */
  @Override
  public void restart() {}

  /**
   * Holder of the bitmap, density and paint shared by every drawable created from it, so they all
   * draw with the same paint.
   */
  public static class BitmapState extends Drawable.ConstantState {

    final Bitmap bitmap;
    int density;

    Paint paint;

    public BitmapState(Bitmap bitmap) {
      // Every state begins on one static paint, so that paint must not be changed directly; the
      // apply methods go through ensurePaint.
      paint = defaultPaint;
      this.bitmap = bitmap;
    }

    BitmapState(BitmapState bitmapState) {
      this(bitmapState.bitmap);
      this.density = bitmapState.density;
    }

    @Override
    public int getChangingConfigurations() {
      return 0;
    }

    @Override
    public Drawable newDrawable() {
      // Null resources makes the new drawable reuse this state's stored density.
      return new BitmapDrawableWrapper(null, this);
    }

    @Override
    public Drawable newDrawable(Resources res) {
      return new BitmapDrawableWrapper(res, this);
    }

    // Replaces the shared default paint with an own copy before it is changed
    void ensurePaint() {
      if (defaultPaint == paint) {
        // The private paint has the same filter and dither flags as the default, so only the
        // requested change makes it differ.
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
      }
    }

    void applyColorFilter(ColorFilter filter){
      ensurePaint();
      paint.setColorFilter(filter);
    }

    void applyAlpha(int alpha){
      ensurePaint();
      paint.setAlpha(alpha);
    }

    private static final Paint defaultPaint =
            new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
  }
}
