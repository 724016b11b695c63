/*
 * Draws a dark background with a rounded rectangle erased from it, so whatever lies behind the
 * view shows through a window-shaped hole. setStyle stores the style, then updateBounds recomputes
 * the shared bounds rectangle and height from the screen width; requestLayout lets onMeasure pick
 * up the new height, and invalidate lets onDraw erase the new rectangle. Until setStyle is called,
 * bounds is an empty rectangle and height is 0, so the view measures to zero height.
 */
package com.sankuai.merchant.selfsettled.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ScreenUtils;

/**
 * Dark overlay with a transparent rounded cut-out whose size follows the style set via setStyle.
 */
public class TranslucencyView extends AppCompatImageView {

    /**
     * Selects the cut-out geometry; updateBounds handles 0 through 4 and leaves bounds untouched
     * for any other value.
     */
    public int style;

    /**
     * CLEAR mode held by paint, so drawing with that paint sets the covered pixels to fully
     * transparent instead of painting them.
     */
    public PorterDuffXfermode xfermode;
    public Paint paint;
    /**
     * Bottom edge of the cut-out in pixels, truncated to int; onMeasure uses it as the measured
     * height, so the view ends exactly at the cut-out's bottom.
     */
    public int height;
    /**
     * Cut-out rectangle in view pixels, written by updateBounds and read by onDraw.
     */
    public RectF bounds;
    public static ChangeQuickRedirect changeQuickRedirect;

    public TranslucencyView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch handles the
        // call; the same guard opens every method in these files.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12389762)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12389762);
        }
    }

    public TranslucencyView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2118364)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2118364);
        }
    }

    public TranslucencyView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9714451)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9714451);
            return;
        }
        // Created only here; if the redirect path returns early it stays null, which is why
        // updateBounds and onDraw both check for null.
        this.bounds = new RectF();
        // This background is the dark fill that the cut-out is erased from.
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_E6222333));
        this.paint = new Paint(1);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        this.xfermode = porterDuffXfermode;
        this.paint.setXfermode(porterDuffXfermode);
        this.paint.setAntiAlias(true);
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, which renders the view into its own bitmap, so
        // the CLEAR paint leaves a transparent hole in this view's background and image.
        setLayerType(1, null);
    }

    /**
     * Uses a fixed left and top inset and mirrors the right edge from the screen width rather than
     * the view width. The bottom is derived from that width by a fixed aspect ratio.
     */
    private void updateBounds() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3229372)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3229372);
        } else if (this.bounds != null) {
            int i = this.style;
            // Styles 0 to 3 share one shape, width to height 345:218, below a 60 dp top inset.
            // Example: with left 30 px, top 120 px and a 1080 px screen, right is 1050 and the
            // width is 1020. The bottom is 1020*218/345 ≈ 644.5 + 120 = 764.5, so height becomes
            // 764.
            if (i == 0 || i == 1) {
                this.bounds.left = ScreenUtils.dpToPx(getContext(), 15.0f);
                this.bounds.top = ScreenUtils.dpToPx(getContext(), 60.0f);
                this.bounds.right = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(getContext(), 15.0f);
                RectF rectF = this.bounds;
                rectF.bottom = ((rectF.right - this.bounds.left) * 218.0f) / 345.0f;
                rectF.bottom += this.bounds.top;
            } else if (i == 2 || i == 3) {
                this.bounds.left = ScreenUtils.dpToPx(getContext(), 15.0f);
                this.bounds.top = ScreenUtils.dpToPx(getContext(), 60.0f);
                this.bounds.right = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(getContext(), 15.0f);
                RectF rectF2 = this.bounds;
                rectF2.bottom = ((rectF2.right - this.bounds.left) * 218.0f) / 345.0f;
                rectF2.bottom += this.bounds.top;
            } else if (i == 4) {
                if (ScreenUtils.hasNavigationBar(getContext())) {
                    this.bounds.left = ScreenUtils.dpToPx(getContext(), 30.0f);
                    this.bounds.right = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(getContext(), 30.0f);
                } else {
                    this.bounds.left = ScreenUtils.dpToPx(getContext(), 20.0f);
                    this.bounds.right = getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(getContext(), 20.0f);
                }
                this.bounds.top = ScreenUtils.dpToPx(getContext(), 5.0f);
                RectF rectF3 = this.bounds;
                rectF3.bottom = ((rectF3.right - this.bounds.left) * 465.0f) / 335.0f;
                rectF3.bottom += this.bounds.top;
            }
            // The cast truncates; for an unhandled style this reuses whatever bottom the bounds
            // already held.
            this.height = (int) this.bounds.bottom;
        }
    }

    /**
     * Must be called for the view to get a nonzero height and a cut-out. updateBounds runs before
     * requestLayout so the next onMeasure already sees the new height.
     */
    public void setStyle(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11270700)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11270700);
            return;
        }
        this.style = i;
        updateBounds();
        requestLayout();
        invalidate();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2568626)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2568626);
            return;
        }
        // super.onDraw draws the image first; the round rect with 10 dp corner radii is then
        // erased over it and over the background.
        super.onDraw(canvas);
        if (this.bounds != null) {
            canvas.drawRoundRect(this.bounds, ScreenUtils.dpToPx(getContext(), 10.0f), ScreenUtils.dpToPx(getContext(), 10.0f), this.paint);
        }
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11655616)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11655616);
            return;
        }
        super.onMeasure(i, i2);
        // Replaces the result of super.onMeasure: the width takes the spec size whatever its mode,
        // and the height is the computed cut-out bottom.
        setMeasuredDimension(View.MeasureSpec.getSize(i), this.height);
    }

    static {
        Paladin.record(2944461206300402066L);
    }
}
