/*
 * Paints a rounded-rectangle drop shadow onto a supplied Canvas, with offset, blur radius and
 * color parsed once from a string array. Callers set the size and corner radii, which mark the
 * shape dirty only when a value actually changes, and then call draw. On API 28 and later, draw
 * paints a cached rounded-rect path with a shadow-layer paint directly. On older versions it
 * renders the shadow once into an offscreen bitmap and draws that bitmap on each call. Whichever
 * branch runs clears dirty and rebuilds its cached shape only when needed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShadowDrawable2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Bitmap shadowBitmap;// API 28以下
    /**
     * Shape size in pixels, set through setSize; both start at 0.
     */
    public int width;
    public int height;

    public Paint shadowPaint;// API 28以上
    public Path shadowPath;

    /**
     * Shadow offset, blur radius and color; no method here changes them after the constructor, and
     * the cached shadowPaint relies on that.
     */
    public float offsetX;
    public float offsetY;
    public float shadowRadius;
    public int shadowColor;
    /**
     * Eight values, an x and a y radius for each of the four corners, as Path.addRoundRect
     * expects; all are zero until setCornerRadii is called.
     */
    public float[] cornerRadii;
    /**
     * Set when the size or radii change; whichever draw branch runs next clears it and rebuilds
     * its cached shape.
     */
    public boolean dirty;

    static {
        com.meituan.android.paladin.a.c(-6122070195886166778L);
    }

    /**
     * params must hold at least four entries, in this order: x offset, y offset, blur radius and
     * color.
     */
    public ShadowDrawable2(String[] params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 15802867)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 15802867);
            return;
        }
        cornerRadii = new float[8];

        offsetX = NumberParser.parseFloat(params[0]);
        offsetY = NumberParser.parseFloat(params[1]);
        shadowRadius = NumberParser.parseFloat(params[2]);
        shadowColor = NumberParser.parseColor(params[3], 0);
    }

    private void drawBitmapShadow(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 16134076)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 16134076);
            return;
        }
        // Rebuilds only when the geometry changed. dirty is cleared first, so if the allocation
        // below fails, the rebuild is not retried until a setter marks the shape dirty again.
        if (dirty) {
            dirty = false;
            // The old bitmap is recycled before the new one is made, so a failed allocation leaves
            // nothing to draw rather than a stale shadow.
            if (null != shadowBitmap && !shadowBitmap.isRecycled()) {
                shadowBitmap.recycle();
            }
            // The bitmap grows by the blur radius on every side. Example: a 100x50 shape with
            // radius 10 gives a 120x70 bitmap holding the rect at (10,10)-(110,60).
            int outerLineWidth = (int) (shadowRadius * 2);

            try {
                // Allocation errors are caught, including out-of-memory errors and the exception
                // for a zero-sized bitmap (width, height and radius all 0), and the shadow is
                // simply skipped.
                shadowBitmap = Bitmap.createBitmap(width + outerLineWidth, height + outerLineWidth, Bitmap.Config.ARGB_4444);
            } catch (Throwable e) {
                return;
            }

            if (null == shadowBitmap) {
                return;
            }

            Canvas canvas1 = new Canvas(shadowBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(shadowColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
            Path path = new Path();
            path.addRoundRect(new RectF(shadowRadius, shadowRadius, width + shadowRadius, height + shadowRadius), cornerRadii, Path.Direction.CW);
            // Shifting the canvas back by the offset places the shadow, which the paint casts at
            // +offset, at the rect's own spot (r, r) in the bitmap. The shape itself ends up at (r
            // - offsetX, r - offsetY).
            canvas1.translate(-this.offsetX, -this.offsetY);
            // Clipping out the shape's own area after the translate keeps only the blurred shadow
            // and drops the solid fill, so nothing is painted where the content itself sits.
            canvas1.clipPath(path, Region.Op.DIFFERENCE);
            canvas1.drawPath(path, paint);
        }
        if (null != shadowBitmap && !shadowBitmap.isRecycled()) {
            // Drawn at (offsetX - r, offsetY - r), so bitmap point (r, r) lands at (offsetX,
            // offsetY) and the shadow is shifted by the offset, as on the API 28 branch. For
            // radius 10 and offset (0, 4), the bitmap is drawn at (-10, -6).
            canvas.drawBitmap(shadowBitmap, this.offsetX - shadowRadius, offsetY - shadowRadius, null);
        }
    }

    private void drawPathShadow(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 13872023)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 13872023);
            return;
        }
        // The paint is built once, because the color, radius and offsets it copies never change
        // after construction.
        if (null == shadowPaint) {
            shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            shadowPaint.setColor(shadowColor);
            shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        }
        // The path is rebuilt on first use or after a size or radius change. It spans (0,0) to
        // (width,height), and the shadow layer draws it blurred and shifted by the offsets.
        if (dirty || null == shadowPath) {
            dirty = false;
            RectF rect = new RectF(0, 0, width, height);
            shadowPath = new Path();
            shadowPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        }
        // Unlike the bitmap branch, this also paints the shape's own fill in shadowColor.
        canvas.drawPath(shadowPath, shadowPaint);
    }

    public void draw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 8269249)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 8269249);
            return;
        }
        // Chooses by API level only; both branches share dirty, width, height and cornerRadii.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawPathShadow(canvas);
        } else {
            drawBitmapShadow(canvas);
        }
    }

    /**
     * Compares element by element and marks dirty only on a real change, so repeated calls with
     * the same radii cause no rebuild. Accepts at most eight values; a shorter array updates only
     * the leading entries.
     */
    public void setCornerRadii(float[] cornerRadii) {
        if (PatchProxy.isSupport(new Object[]{cornerRadii}, this, changeQuickRedirect, 16227409)) {
            PatchProxy.accessDispatch(new Object[]{cornerRadii}, this, changeQuickRedirect, 16227409);
            return;
        }
        for (int i = 0; i < cornerRadii.length; i++) {
            if (this.cornerRadii[i] != cornerRadii[i]) {
                this.cornerRadii[i] = cornerRadii[i];
                dirty = true;
            }
        }
    }

    /**
     * Marks dirty only when width or height differs, so calling this on every layout pass does not
     * force a rebuild.
     */
    public void setSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, 13074755)) {
            PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, 13074755);
            return;
        }
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            dirty = true;
        }
    }
}
