/*
 * Draws a single dashed vertical stroke at x = 0, running the full height of the view. The
 * attribute-set constructor reads the colour, dash length and stroke width once from XML
 * attributes. onDraw builds a fresh Paint and Path from those three fields on every pass, so
 * assigning the public fields and then invalidating the view changes how it looks.
 */
package com.dianping.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * Draw a dash vertical line.
 */
public class DashVerticalLine extends View {

    static {
        a.c(7750376491087281358L);
    }

    public DashVerticalLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = DashVerticalLine.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5457254)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5457254);
        } else {
            lineColor = 0;
            dashGap = 0.0F;
            dashWidth = 0.0F;
            // The indices below follow this array's order: 0 is dashGap, 1 is dashLineColor and 2
            // is dashWidth. Missing attributes fall back to common_bk_color, a 3 px gap and a 4 px
            // width, because getDimension returns its default value unconverted.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.dashGap, R.attr.dashLineColor, R.attr.dashWidth});
            lineColor = typedArray.getColor(1, getResources().getColor(R.color.common_bk_color));
            dashGap = typedArray.getDimension(0, 3F);
            dashWidth = typedArray.getDimension(2, 4F);
            typedArray.recycle();
        }
    }

    public DashVerticalLine(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DashVerticalLine.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13959135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13959135);
        } else {
            // With only a Context, the colour stays 0, which is fully transparent, so nothing
            // shows until the fields are assigned.
            lineColor = 0;
            dashGap = 0.0F;
            dashWidth = 0.0F;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = DashVerticalLine.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13033784)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13033784);
            return;
        }
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        // dashWidth sets the stroke thickness, not the dash length; both dash and gap lengths come
        // from dashGap.
        paint.setStrokeWidth(dashWidth);
        paint.setColor(lineColor);
        Path path = new Path();
        path.moveTo(0.0F, 0.0F);
        path.lineTo(0.0F, getHeight());
        // Every interval equals dashGap, so dashes and gaps are the same length. A phase of one
        // interval starts the pattern in a gap: with 3 px, the top 3 px are empty, then 3 px are
        // drawn, then 3 px are empty, and so on.
        paint.setPathEffect(new DashPathEffect(new float[]{
                dashGap, dashGap, dashGap, dashGap
        }, dashGap));
        canvas.drawPath(path, paint);
    }

    public int lineColor;
    public float dashGap;
    public float dashWidth;
    public static ChangeQuickRedirect changeQuickRedirect;
}
