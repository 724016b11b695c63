/*
 * Draws one horizontal dashed stroke along the view's top edge. The constructors chain down to the
 * three-argument one, which creates the reusable Paint and Path and a default dash pattern.
 * setColor and setDashWidth replace the stored color or dash effect and call invalidate, so the
 * next onDraw uses them. onDraw rebuilds the path from the current width and uses the measured
 * height as the stroke thickness.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DashView extends View {
    /**
     * Read by every PatchProxy.isSupport guard in this class; when that call reports support,
     * accessDispatch receives the arguments and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("b2d646ae9f8aee018c5c78b15f397790");
    }

    private Paint paint;
    private Path path;
    private PathEffect dashEffect;
    /**
     * Starts at 0, which as a color int is fully transparent, so the dashes stay invisible until
     * setColor is called.
     */
    private int color;

    public DashView(Context context) {
        // Java runs this chained call before the patch check, so the three-argument constructor
        // has already set up the fields by the time the check happens.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "45018af5a4661e174673416ba7cb27e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "45018af5a4661e174673416ba7cb27e3");
            return;
        }
    }

    public DashView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "cc28a1711ae843d98c7ecc04b1cb40f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "cc28a1711ae843d98c7ecc04b1cb40f1");
            return;
        }
    }

    public DashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f94f9aed072f2bd98a12738e1e50c610", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f94f9aed072f2bd98a12738e1e50c610");
            return;
        }
        paint = new Paint();
        path = new Path();
        // Dashes and gaps are 2 pixels each, and phase 1 starts the pattern one pixel in, so the
        // line opens with a 1-pixel dash and then alternates 2-pixel gaps and dashes.
        dashEffect = new DashPathEffect(new float[]{2, 2, 2, 2}, 1);
    }

    public void setColor(@ColorInt int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "e6a030f0cc3037b942d49da22a55be24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "e6a030f0cc3037b942d49da22a55be24");
            return;
        }
        this.color = color;
        invalidate();
    }

    public void setDashWidth(int width) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, "9a069dff3b3aaf93107565f2795f2a5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, "9a069dff3b3aaf93107565f2795f2a5f");
            return;
        }
        // Dash and gap both become width. For width 5, phase 1 skips one pixel, so the line opens
        // with a 4-pixel dash and then alternates 5-pixel gaps and dashes. The effect object is
        // replaced rather than changed, and invalidate schedules the redraw that picks it up.
        dashEffect = new DashPathEffect(new float[]{width, width, width, width}, 1);
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "803e8472433f59626fb8f48b59bbdd96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "803e8472433f59626fb8f48b59bbdd96");
            return;
        }
        super.onDraw(canvas);
        // The same Path is reused on every draw, so it must be cleared here; without the reset,
        // each draw would add another segment to it.
        path.reset();
        paint.setStyle(Paint.Style.STROKE);
        // Stroke thickness follows the measured height, so a taller view gives thicker dashes.
        paint.setStrokeWidth(getMeasuredHeight());
        paint.setColor(color);
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);
    }
}
