/*
 * Draws a small badge in one of two modes chosen by badgeType. With 2, it behaves as an ordinary
 * text view: it is measured by the superclass and shown on a rounded GradientDrawable built from
 * the two colors. With any other value, it ignores its text, measures itself as a square of
 * dotWidth (or 9 dp when that is 0), and draws two concentric circles with edgePaint and bgPaint.
 * The color setters keep the public color fields and the paints in step. setBadgeType and
 * setDotWidth request a new layout because onMeasure reads both values.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.DisplayUtils;
import com.sankuai.merchant.home.R;

public class MenuBadge extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only 2 selects text mode; every other value, including the default 1, draws the dot.
     */
    public int badgeType;
    public int bgColor;
    private int dotWidth;
    private Paint edgePaint;
    /**
     * Defaults to -1, which as an ARGB int is opaque white.
     */
    public int edgeBackgroundColor;
    private Paint bgPaint;

    public MenuBadge(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bb5e40ffa8ccd399eb332a3c0c0f486a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bb5e40ffa8ccd399eb332a3c0c0f486a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The fields must be set before initPaints, because the paints copy their colors at
        // creation.
        this.badgeType = 1;
        this.bgColor = Color.parseColor("#FF6161");
        this.edgeBackgroundColor = -1;
        initPaints();
    }

    public MenuBadge(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "7951342b20e39b478fb2cdb35cb58ffb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "7951342b20e39b478fb2cdb35cb58ffb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.badgeType = 1;
        this.bgColor = Color.parseColor("#FF6161");
        this.edgeBackgroundColor = -1;
        initPaints();
    }

    /**
     * The paints hold their own color copies. Writing bgColor or edgeBackgroundColor directly
     * changes nothing on screen, while the setters update the paint and redraw.
     */
    private void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b5b13441460fceac4a3af8e3c285481", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b5b13441460fceac4a3af8e3c285481", new Class[0], Void.TYPE);
            return;
        }
        this.edgePaint = new Paint();
        this.edgePaint.setColor(this.edgeBackgroundColor);
        this.bgPaint = new Paint();
        this.bgPaint.setColor(this.bgColor);
        this.edgePaint.setAntiAlias(true);
        this.bgPaint.setAntiAlias(true);
    }

    /**
     * Updates the dot fill. A text-mode background that setBadgeType already created keeps its old
     * fill until setBadgeType(2) runs again.
     */
    public void setBgColor(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "9ff53438a423530b5d04f36a2bb79c2d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "9ff53438a423530b5d04f36a2bb79c2d", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.bgColor = i;
        this.bgPaint.setColor(this.bgColor);
        invalidate();
    }

    public void setEdgeBackgroundColor(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "17692c4bf2a53c57daedaa3d5bba8353", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "17692c4bf2a53c57daedaa3d5bba8353", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.edgeBackgroundColor = i;
        this.edgePaint.setColor(i);
        invalidate();
    }

    /**
     * Needs a layout pass, not just a redraw, because the dot's size is fixed in onMeasure. A
     * value of 0 brings back the 9 dp default.
     */
    public void setDotWidth(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "429170c156d42fc9014d5dc08ab7d0c2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "429170c156d42fc9014d5dc08ab7d0c2", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.dotWidth = i;
            requestLayout();
        }
    }

    /**
     * The first argument becomes a 1 dp stroke and the second the fill, with corners rounded at 9
     * dp. setBadgeType passes edgeBackgroundColor and then bgColor.
     */
    public GradientDrawable createBadgeDrawable(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "5c816a7734837744adddd19941a07709", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, GradientDrawable.class)) {
            return (GradientDrawable) PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "5c816a7734837744adddd19941a07709", new Class[]{Integer.TYPE, Integer.TYPE}, GradientDrawable.class);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(i2);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp_3);
        gradientDrawable.setBounds(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        gradientDrawable.setCornerRadius((float) DisplayUtils.dp2px(getContext(), 9.0f));
        gradientDrawable.setStroke(DisplayUtils.dp2px(getContext(), 1.0f), i);
        return gradientDrawable;
    }


    public void setBadgeType(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "77d024495bb283ebb65ff12034496e1d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "77d024495bb283ebb65ff12034496e1d", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.badgeType = i;
        // setBackground(Drawable) exists only from API 16 (JELLY_BEAN). On older versions, text
        // mode falls back to the dot, so the later measure and draw calls take the dot branch.
        if (i == 2) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.badgeType = 1;
            } else {
                setBackground(createBadgeDrawable(this.edgeBackgroundColor, this.bgColor));
            }
        }
        // Switching modes changes the measured size, so a layout is requested for both outcomes.
        requestLayout();
    }

    @Override
    public void onMeasure(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "4279784268ad9485861f5c9ea0cde640", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "4279784268ad9485861f5c9ea0cde640", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (this.badgeType) {
            case 2:
                super.onMeasure(i, i2);
                return;
            default:
                // The measure specs are ignored and the dot is always square. For example, a
                // dotWidth of 24 gives 24 x 24, and 0 gives 9 dp from DisplayUtils.dp2px on both
                // sides.
                int b = this.dotWidth == 0 ? DisplayUtils.dp2px(getContext(), 9.0f) : this.dotWidth;
                setMeasuredDimension(b, b);
                return;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "b966bc6b516e2e103d977f4ab7e8fa11", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "b966bc6b516e2e103d977f4ab7e8fa11", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        switch (this.badgeType) {
            case 2:
                super.onDraw(canvas);
                return;
            default:
                // The integer halving means an odd width loses a pixel: a width of 19 gives center
                // 9. The inner radius is 1 dp smaller than the outer one, so with a width of 20
                // and 1 dp equal to 2 px, the radii are 10 and 8, leaving a 2 px ring.
                int measuredWidth = getMeasuredWidth() / 2;
                int i = measuredWidth - DisplayUtils.dp2px(getContext(), 1.0f);
                float center = (float) measuredWidth;
                // 外圈为边框色，内圈为背景色
                canvas.drawCircle(center, center, center, this.edgePaint);
                canvas.drawCircle(center, center, (float) i, this.bgPaint);
                return;
        }
    }
}
