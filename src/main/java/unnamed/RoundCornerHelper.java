/*
 * Clips a view to a rounded rectangle or a circle and can draw a border along that edge.
 * readAttributes loads the radii, circle flag and stroke settings from XML attributes and creates
 * bounds, clipPath, clipRegion and paint, so it has to run before onSizeChanged, updatePath or
 * draw. Size changes, whether from the layout listener or from the host, reset bounds and rebuild
 * clipPath through updatePath, and draw then paints against that path with Porter-Duff modes. The
 * setters change fields and invalidate the attached view, if any.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class RoundCornerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6259993724897840413L);
    }

    public ColorStateList strokeColorStateList;

    public int strokeWidth;

    public int strokeColor;

    /**
     * Set together with strokeColor in readAttributes; setBorderColor changes only strokeColor.
     */
    public int defaultStrokeColor;

    public boolean circle;

    /**
     * Eight values as x/y radius pairs for top-left, top-right, bottom-right and bottom-left, the
     * layout Path.addRoundRect takes.
     */
    public float[] cornerRadii;

    public boolean clipBackground;

    /**
     * Distance, 10 by default, by which updatePath places its extra moveTo points outside the
     * view.
     */
    public int clipOffset;

    public Path clipPath;

    public RectF bounds;

    /**
     * Region of clipPath limited to the padded rectangle, rebuilt by updatePath.
     */
    public Region clipRegion;

    public Paint paint;

    public View view;

    public float ratio;

    public RoundCornerHelper(View view) {
        // this() sets the defaults; readAttributes is still needed before the path can be built.
        this();
        this.view = view;
        // Keeps the clip path in step with the view's size.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Does nothing until readAttributes has created bounds, and does nothing when the
                // view only moved without changing width or height.
                if (RoundCornerHelper.this.bounds != null && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                    onSizeChanged(v, right - left, bottom - top);
                }
            }
        });
    }

    public void initAttrs(Context context, AttributeSet attributeSet) {
        readAttributes(context, attributeSet);
    }

    public void setBorderColor(int borderColor) {
        this.strokeColor = borderColor;
        refresh();
    }

    public void setBorderWidth(int borderWidth) {
        this.strokeWidth = borderWidth;
        refresh();
    }

    public void setCornerRadius(float cornerRadius) {
        // Writes all eight entries, replacing any per-corner radii from attributes; the path is
        // rebuilt now only if a view and bounds exist, and otherwise at the next size change.
        for (int i = 0; i < this.cornerRadii.length; i++) {
            this.cornerRadii[i] = cornerRadius;
        }
        if (this.view != null && this.bounds != null) {
            updatePath(this.view);
        }
        refresh();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    private void refresh() {
        if (this.view != null) {
            this.view.invalidate();
        }
    }

    public RoundCornerHelper() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RoundCornerHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14732304)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14732304);
            return;
        }
        // cornerRadii is allocated here so setCornerRadius works even before readAttributes.
        this.cornerRadii = new float[8];
        this.circle = false;
        this.clipOffset = 10;
    }

    public void readAttributes(Context context, AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = RoundCornerHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8706941)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8706941);
            return;
        }
        // The TypedArray indexes below follow this array: 0 circle, 1 corner, 2 bottom left, 3
        // bottom right, 4 clip background, 5 stroke color, 6 stroke width, 7 top left, 8 top
        // right.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.round_as_circle, R.attr.round_corner, R.attr.round_corner_bottom_left, R.attr.round_corner_bottom_right, R.attr.round_corner_clip_background, R.attr.round_corner_stroke_color, R.attr.round_corner_stroke_width, R.attr.round_corner_top_left, R.attr.round_corner_top_right});
        this.circle = obtainStyledAttributes.getBoolean(0, false);
        ColorStateList colorStateList = obtainStyledAttributes.getColorStateList(5);
        this.strokeColorStateList = colorStateList;
        if (colorStateList != null) {
            this.strokeColor = colorStateList.getDefaultColor();
            this.defaultStrokeColor = this.strokeColorStateList.getDefaultColor();
        } else {
            // Without a stroke color attribute, both colors default to white.
            int i = Color.WHITE;
            this.defaultStrokeColor = i;
            this.strokeColor = i;
        }
        this.strokeWidth = obtainStyledAttributes.getDimensionPixelSize(6, 0);
        this.clipBackground = obtainStyledAttributes.getBoolean(4, false);
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(1, 0);
        // Each corner falls back to round_corner; for example, round_corner 8px with top_left 16px
        // gives 16 for top-left and 8 for the others.
        int dimensionPixelSize2 = obtainStyledAttributes.getDimensionPixelSize(7, dimensionPixelSize);
        int dimensionPixelSize3 = obtainStyledAttributes.getDimensionPixelSize(8, dimensionPixelSize);
        int dimensionPixelSize4 = obtainStyledAttributes.getDimensionPixelSize(2, dimensionPixelSize);
        int dimensionPixelSize5 = obtainStyledAttributes.getDimensionPixelSize(3, dimensionPixelSize);
        obtainStyledAttributes.recycle();
        float[] fArr = this.cornerRadii;
        float f = dimensionPixelSize2;
        fArr[0] = f;
        fArr[1] = f;
        float f2 = dimensionPixelSize3;
        fArr[2] = f2;
        fArr[3] = f2;
        // Slots 4-5 take bottom right and slots 6-7 take bottom left, matching the clockwise order
        // of cornerRadii.
        float f3 = dimensionPixelSize5;
        fArr[4] = f3;
        fArr[5] = f3;
        float f4 = dimensionPixelSize4;
        fArr[6] = f4;
        fArr[7] = f4;
        this.bounds = new RectF();
        this.clipPath = new Path();
        this.clipRegion = new Region();
        Paint paint = new Paint();
        this.paint = paint;
        paint.setColor(Color.WHITE);
        this.paint.setAntiAlias(true);
    }

    public void draw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = RoundCornerHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8707849)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8707849);
            return;
        }
        // The border takes two passes: DST_OUT with a doubled width erases a band centered on the
        // path, then SRC_OVER paints strokeColor into that band. The outer half of the band lies
        // outside the path and is removed by the final DST_IN pass, so strokeWidth 3 draws a 6px
        // stroke of which 3px remain inside the shape.
        if (this.strokeWidth > 0) {
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            this.paint.setColor(Color.WHITE);
            this.paint.setStrokeWidth(this.strokeWidth * 2);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(this.clipPath, this.paint);
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            this.paint.setColor(this.strokeColor);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(this.clipPath, this.paint);
        }
        // An opaque fill in DST_IN keeps existing pixels only inside clipPath and clears
        // everything outside it.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(this.clipPath, this.paint);
    }

    public void onSizeChanged(View view, int i, int i2) {
        Object[] objArr = {view, Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect = RoundCornerHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13264104)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13264104);
            return;
        }
        // i and i2 are the new width and height; bounds always starts at the origin.
        this.bounds.set(0.0f, 0.0f, i, i2);
        updatePath(view);
    }

    public void updatePath(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = RoundCornerHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14743207)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14743207);
            return;
        }
        int width = (int) this.bounds.width();
        int height = (int) this.bounds.height();
        RectF rectF = new RectF();
        // The shape is inset by the view's padding; for example, a 200x100 view with padding 10
        // gives the rectangle from 10,10 to 190,90.
        rectF.left = view.getPaddingLeft();
        rectF.top = view.getPaddingTop();
        rectF.right = width - view.getPaddingRight();
        rectF.bottom = height - view.getPaddingBottom();
        this.clipPath.reset();
        if (this.circle) {
            // The radius is half the shorter padded side, but the center is the middle of the
            // whole view by integer division; for the example above, that gives radius 40 at (100,
            // 50).
            float radius = (rectF.width() >= rectF.height() ? rectF.height() : rectF.width()) / 2.0f;
            PointF center = new PointF(width / 2, height / 2);
            this.clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
        } else {
            this.clipPath.addRoundRect(rectF, this.cornerRadii, Path.Direction.CW);
        }
        // Two moveTo calls start empty contours clipOffset beyond the top-left and bottom-right
        // corners; no segments are drawn from them.
        this.clipPath.moveTo(-this.clipOffset, -this.clipOffset);
        this.clipPath.moveTo(width + this.clipOffset, height + this.clipOffset);
        this.clipRegion.setPath(this.clipPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
    }
}
