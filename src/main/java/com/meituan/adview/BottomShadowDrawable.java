/*
 * Draws a light grey rectangle at the size given to the constructor, then a band at the top that
 * fades from translucent black to fully transparent. The constructor stores that size and sets the
 * bounds to match. The intrinsic size getters return the stored size, and draw uses them to decide
 * whether to paint at all. Alpha and colour filter changes reach only the fill paint, so the
 * shadow band ignores them. The constructor, draw, setAlpha and setColorFilter each offer the call
 * to the hot-patch hook first.
 */
package com.meituan.adview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BottomShadowDrawable extends Drawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    private Paint fillPaint;
    protected int height;
    private Paint gradientPaint;
    protected int width;

    static {
        com.meituan.android.paladin.b.a("d087efa85eaeb42578e176ace8b2c4b5");
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT: the drawable has partly transparent pixels, from the
        // gradient.
        return -3;
    }

    public BottomShadowDrawable(@NonNull Context context, int width, int height) {
        Object[] args = {context, new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0e570e5a4d7a90f47620462a343a5108", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0e570e5a4d7a90f47620462a343a5108");
            return;
        }
        this.fillPaint = null;
        this.gradientPaint = null;
        this.fillPaint = new Paint();
        this.gradientPaint = new Paint();
        this.context = context;
        this.width = width;
        this.height = height;
        // Makes getBounds agree with the intrinsic size from construction on.
        setBounds(0, 0, width, this.height);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Object[] args = {canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "992f136fdb58873de95b67ba466fc9e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "992f136fdb58873de95b67ba466fc9e2");
            return;
        }
        int intrinsicWidth = getIntrinsicWidth();
        int intrinsicHeight = getIntrinsicHeight();
        // A zero or negative size from the constructor means nothing is drawn.
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            // setColor replaces the alpha as well, so the alpha last set through setAlpha is saved
            // here and put back after the colour is set.
            int fillAlpha = this.fillPaint.getAlpha();
            this.fillPaint.setColor(Color.parseColor("#F4F4F4"));
            this.fillPaint.setAlpha(fillAlpha);
            float right = (float) intrinsicWidth;
            canvas.drawRect(new RectF(0.0f, 0.0f, right, (float) intrinsicHeight), this.fillPaint);
            // Dark-to-transparent shadow along the top edge
            this.gradientPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) com.meituan.android.base.a.a(150), Color.parseColor("#30000000"), Color.parseColor("#00000000"), Shader.TileMode.CLAMP));
            // The band uses the same height as the gradient's end point, so the shadow reaches
            // full transparency exactly at the band's lower edge; that height does not depend on
            // the intrinsic height.
            canvas.drawRect(new RectF(0.0f, 0.0f, right, (float) com.meituan.android.base.a.a(150)), this.gradientPaint);
        }
    }

    @Override
    public void setAlpha(@IntRange int alpha) {
        Object[] args = {new Integer(alpha)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7472516c8ca42ecbb406ec0419e8d301", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7472516c8ca42ecbb406ec0419e8d301");
            return;
        }
        // Only the fill changes; draw keeps this alpha when it resets the fill colour.
        this.fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        Object[] args = {cf};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a4d99b5b2ac5003d6f285d0490dc8585", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a4d99b5b2ac5003d6f285d0490dc8585");
            return;
        }
        // The gradient paint gets no filter, so the shadow keeps its colours.
        this.fillPaint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }
}
