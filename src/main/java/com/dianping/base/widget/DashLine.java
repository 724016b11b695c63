/*
 * Draws one horizontal dashed stroke across the full width of the view at half its height, in the
 * light_gray colour resource. Each constructor allocates the reusable Path, and onDraw builds the
 * Paint on first draw and then reuses both objects on later draws. Every constructor and onDraw
 * first ask PatchProxy whether the static changeQuickRedirect holds a patch for that member, and
 * if so run it and return early.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DashLine extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first onDraw, where it is created once and kept.
     */
    private Paint mPaint;
    /**
     * Allocated once per instance and reset on each draw, so drawing does not allocate a new Path
     * per frame.
     */
    private Path mPath;

    static {
        b.a("3636667adbf1b6732ba76222da7694ce");
    }

    public DashLine(Context context) {
        super(context);
        Object[] params = {context};
        ChangeQuickRedirect changeQuickRedirect = DashLine.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "da8c12931110055b6b7fd97d2b5a9a69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "da8c12931110055b6b7fd97d2b5a9a69");
            // Returning here also skips the mPath allocation below.
            return;
        }
        this.mPath = new Path();
    }

    public DashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] params = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = DashLine.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "3325d4a0085f5e9e51459dc81d641a36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "3325d4a0085f5e9e51459dc81d641a36");
            return;
        }
        this.mPath = new Path();
    }

    public DashLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] params = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = DashLine.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "392288083d452c69436b30ba328e7f35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "392288083d452c69436b30ba328e7f35");
            return;
        }
        this.mPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] params = {canvas};
        ChangeQuickRedirect changeQuickRedirect = DashLine.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "54e53f7c1b3d81ee9072754311ec22d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "54e53f7c1b3d81ee9072754311ec22d3");
            return;
        }
        super.onDraw(canvas);
        if (this.mPaint == null) {
            this.mPaint = new Paint();
            this.mPaint.setStyle(Paint.Style.STROKE);
            this.mPaint.setColor(getContext().getResources().getColor(R.color.light_gray));
            // Intervals alternate on and off, giving 3-unit dashes with 3-unit gaps; phase 1
            // starts the pattern one unit in, so the first dash shows only 2 units.
            this.mPaint.setPathEffect(new DashPathEffect(new float[]{3.0F, 3.0F, 3.0F, 3.0F}, 1.0F));
        }
        // Clears the previous draw's segment; without it each redraw would append another line to
        // the same path.
        this.mPath.reset();
        // Float division keeps the line on the exact midline: a height of 9 gives y = 4.5, a
        // height of 10 gives 5.0.
        this.mPath.moveTo(0.0F, getHeight() / 2.0F);
        this.mPath.lineTo(getWidth(), getHeight() / 2.0F);
        // The stroke width is never set, so the Paint's default width is used.
        canvas.drawPath(this.mPath, this.mPaint);
    }
}
