/*
 * Fills its bounds with one anti-aliased color, either as a plain rectangle or with per-corner
 * rounding. setBounds stores the bounds as a RectF, and setRadii and setColor change the shape and
 * the paint. On every call, draw rebuilds a single reused Path from those fields. setBounds must
 * run before draw, because rectF is only assigned there.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundRectDrawable extends Drawable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1983551970251378944L);
    }

    public Paint paint;
    /**
     * Corner radii in the form Path.addRoundRect takes: eight values, an x and a y radius for each
     * corner in turn. Null means square corners.
     */
    public float[] radii;
    public RectF rectF;
    public Path path;

    public RoundRectDrawable() {
        ChangeQuickRedirect changeQuickRedirect = RoundRectDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11421126)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11421126);
            return;
        }
        // One Path and one Paint are made here and reused, so draw itself allocates nothing.
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        ChangeQuickRedirect changeQuickRedirect = RoundRectDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 7128518)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 7128518);
            return;
        }
        // The path is reset first; otherwise each draw would add another shape on top of the one
        // left by the previous call.
        path.reset();
        if (radii != null) {
            path.addRoundRect(rectF, radii, Path.Direction.CW);
        } else {
            path.addRect(rectF, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        ChangeQuickRedirect changeQuickRedirect = RoundRectDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, 14903591)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, 14903591);
            return;
        }
        super.setBounds(left, top, right, bottom);
        // The bounds are kept as a float RectF because the Path methods take one.
        rectF = new RectF(left, top, right, bottom);
    }

    public void setRadii(final float[] radii) {
        ChangeQuickRedirect changeQuickRedirect = RoundRectDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{radii}, this, changeQuickRedirect, 7916956)) {
            PatchProxy.accessDispatch(new Object[]{radii}, this, changeQuickRedirect, 7916956);
            return;
        }
        // The array is kept by reference, so later writes into it change the next draw even
        // without another setRadii call.
        this.radii = radii;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    public void setColor(int color) {
        ChangeQuickRedirect changeQuickRedirect = RoundRectDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 14887701)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 14887701);
        } else {
            // Unlike setRadii, this does not call invalidateSelf, so the new color shows on the
            // next redraw.
            paint.setColor(color);
        }
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the paint color or radii.
        return PixelFormat.TRANSLUCENT;
    }
}
