/*
 * Draws one straight line, horizontal or vertical, across the view, either solid or dashed. The
 * attribute constructor reads the color, orientation and two dash/gap pairs, and
 * setDashEffectParams turns them into dashPattern. onDraw builds a new Paint and Path on every
 * draw. The stroke width equals the line's thickness, and the path runs through the middle, so the
 * stroke fills the view. For horizontal lines, lineWidth and lineHeight can be set explicitly; if
 * they stay 0, the view's measured size is used and cached on first draw.
 */
package com.dianping.picassocommonmodules.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DashLineView extends View {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    a.c(8208944626760211591L);
  }

  /**
   * 0 means "not set" for both sizes; the getters then fall back to the view size.
   */
  public int lineHeight;
  public int lineWidth;
  /**
   * 0 draws horizontally and 1 vertically; any other value leaves the path as a bare point, so no
   * line appears.
   */
  public int orientation;
  public int color;
  public float[] dashPattern;

  /**
   * Lazy: the first call with lineHeight 0 copies getHeight() into the field, and later resizes no
   * longer change it unless setHeight(0) clears it.
   */
  private int getLineHeight() {
    Object[] arrayOfObject = new Object[0];
    ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
    if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, 2189166)) {
      return ((Integer) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, 2189166)).intValue();
    }
    if (lineHeight == 0) {
      lineHeight = getHeight();
    }
    return lineHeight;
  }

  private int getLineWidth() {
    Object[] arrayOfObject = new Object[0];
    ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
    if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, 4299107)) {
      return ((Integer) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, 4299107)).intValue();
    }
    if (lineWidth == 0) {
      lineWidth = getWidth();
    }
    return lineWidth;
  }

  public DashLineView(Context context) {
    super(context);
    Object[] arrayOfObject = {context};
    ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
    if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, 1585492)) {
      PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, 1585492);
      return;
    }
    lineWidth = 0;
    lineHeight = 0;
    orientation = 0;
    color = 0;
  }

  public DashLineView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    Object[] arrayOfObject = {context, attributeSet};
    ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
    if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, 15463572)) {
      PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, 15463572);
      return;
    }
    lineWidth = 0;
    lineHeight = 0;
    orientation = 0;
    color = 0;

    // The indices read below follow this array's order: 0 color, 1 gap, 2 orientation, 3 second
    // gap, 4 second width, 5 width.
    TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet,
            new int[]{R.attr.dashColor, R.attr.dashGap, R.attr.dashOrientation, R.attr.dashSecondGap,
                    R.attr.dashSecondWidth, R.attr.dashWidth});
    orientation = typedArray.getInteger(2, 0);
    // Missing attributes fall back to an opaque light gray, and dimensions fall back to 6 pixels.
    color = typedArray.getColor(0, 0xfff6f6f6);
    float dashGap = typedArray.getDimension(1, 6f);
    float dashSecondGap = typedArray.getDimension(3, 6f);
    float dashWidth = typedArray.getDimension(5, 6f);
    float dashSecondWidth = typedArray.getDimension(4, 6f);
    // With all defaults the second width is 6, not 0, so the pattern becomes {6, 6, 6, 6}.
    setDashEffectParams(dashWidth, dashGap, dashSecondWidth, dashSecondGap);
    typedArray.recycle();
  }

  @Override
  public void onDraw(Canvas canvas) {
    Object[] arrayOfObject = {canvas};
    ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
    if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, 7335226)) {
      PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, 7335226);
      return;
    }
    super.onDraw(canvas);
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color);
    Path path = new Path();
    // This point is replaced by the moveTo in either branch; it matters only for unknown
    // orientations.
    path.moveTo(0, 0);
    // Horizontal: with height 4 the stroke is 4 wide along y = 2, covering rows 0 to 4; the
    // vertical branch reads getWidth/getHeight directly, so setWidth/setHeight do not affect it.
    if (orientation == 0) {
      paint.setStrokeWidth(getLineHeight());
      path.moveTo(0, getLineHeight() / 2f);
      path.lineTo(getLineWidth(), getLineHeight() / 2f);
    } else if (1 == orientation) {
      paint.setStrokeWidth(getWidth());
      path.moveTo(getWidth() / 2f, 0);
      path.lineTo(getWidth() / 2f, getHeight());
    }
    // DashPathEffect needs at least one on/off pair, so shorter or null patterns draw a solid
    // line.
    if (dashPattern != null && dashPattern.length >= 2) {
      PathEffect effect = new DashPathEffect(dashPattern, 0);
      paint.setPathEffect(effect);
    } else {
      paint.setPathEffect(null);
    }
    canvas.drawPath(path, paint);
  }

  /**
   * Stores the caller's array as given; it is used at the next draw.
   */
  public void setDashEffectParams(float[] dashParams){
    dashPattern = dashParams;
  }

  public void setDashEffectParams(float dashWidth, float dashGap, float outsideWidth, float outSideGap) {
    Object[] arrayOfObject = {Float.valueOf(dashWidth), Float.valueOf(dashGap), Float.valueOf(outsideWidth), Float.valueOf(outSideGap)};
    ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
    if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, 14773320)) {
      PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, 14773320);
      return;
    }
    // With outsideWidth 0 the pattern is one pair, for example (4, 2, 0, x) → {4, 2}; otherwise
    // (4, 2, 8, 3) repeats 4 on, 2 off, 8 on, 3 off.
    if (outsideWidth == 0) {
      dashPattern = new float[]{dashWidth, dashGap};
    } else {
      dashPattern = new float[]{dashWidth, dashGap, outsideWidth, outSideGap};
    }
  }

  /**
   * Sets the horizontal line's thickness; 0 switches back to the measured height at the next draw.
   */
  public void setHeight(int height) {
    lineHeight = height;
  }

  public void setWidth(int width) {
    lineWidth = width;
  }

}
