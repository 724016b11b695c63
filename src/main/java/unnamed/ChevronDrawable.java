/*
 * Draws a stroked two-segment chevron pointing left or right inside the largest square centred in
 * the drawable's bounds. Both setBounds overloads pass the new rect to updateBounds, which
 * recomputes that square, and draw rebuilds the path from the square, arrowHeight and pointsRight
 * on every call. The chevron spans the whole square when arrowHeight is zero or less, and
 * otherwise is arrowHeight tall around the centre. Colour, alpha and colour filter all go straight
 * to the one Paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 绘制向左或向右箭头的 Drawable
 */
public final class ChevronDrawable extends Drawable  {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-4549818750821057009L);
    }
    public static final String TAG = ChevronDrawable.class.getSimpleName();
    /**
     * Square drawing area derived from the last bounds; it is empty until setBounds runs.
     */
    public RectF bounds;
    public Paint paint;
    public Path path;
    /**
     * Chevron height in pixels, where zero or less means fill the square; setHeight stores it
     * after ColorUtils4.dpToPx.
     */
    public float arrowHeight;
    /**
     * true puts the tip on the right, false (the constructor's default) on the left.
     */
    public boolean pointsRight;

    public ChevronDrawable() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15826419)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15826419);
            return;
        }
        this.bounds = new RectF();
        this.path = new Path();
        this.arrowHeight = 0;
        this.pointsRight = false;
        // Round caps and STROKE style draw the chevron as a line, not a filled triangle; the
        // stroke width comes from ColorUtils4.dpToPx(2.0f).
        paint = new Paint();
        paint.setColor(Color.parseColor("#333333"));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ColorUtils4.dpToPx(2.0f));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if(PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 7296846)){
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 7296846);
            return;
        }
        // The path object is reused across draws, so without this reset each frame would append
        // three more points to the previous ones.
        path.reset();
        //整个矩形可绘制区域: (bounds.left,bounds.top, bounds.right,bounds.bottom)
        if (this.pointsRight) {
            if (this.arrowHeight <= 0) {
                // Full-square case, e.g. square (20,0,80,60) pointing right: from (35,0) to the
                // tip at (65,30) and back to (35,60), so the tip sits at three quarters of the
                // width.
                path.moveTo(bounds.left + bounds.width() / 4.0f, bounds.top);
                path.lineTo(bounds.left + bounds.width() * 3.0f / 4.0f, bounds.centerY());
                path.lineTo(bounds.left + bounds.width() / 4.0f, bounds.bottom);
            } else {
                // Fixed-height case: with arrowHeight 20 and centre (50,30) the points are
                // (45,20), (55,30), (45,40), so the chevron is half as wide as it is tall and
                // centred on the square.
                path.moveTo(bounds.centerX() - arrowHeight / 4.0f, bounds.centerY() - arrowHeight / 2.0f);
                path.lineTo(bounds.centerX() + arrowHeight / 4.0f, bounds.centerY());
                path.lineTo(bounds.centerX() - arrowHeight / 4.0f, bounds.centerY() + arrowHeight / 2.0f);
            }
        } else {
            if (this.arrowHeight <= 0) {
                // Left-pointing mirror of the cases above: the open end is at three quarters of
                // the width and the tip at one quarter.
                path.moveTo(bounds.left + bounds.width() * 3.0f / 4.0f, bounds.top);
                path.lineTo(bounds.left + bounds.width() / 4.0f, bounds.centerY());
                path.lineTo(bounds.left + bounds.width() * 3.0f / 4.0f, bounds.bottom);
            } else {
                path.moveTo(bounds.centerX() + arrowHeight / 4.0f, bounds.centerY() - arrowHeight / 2.0f);
                path.lineTo(bounds.centerX() - arrowHeight / 4.0f, bounds.centerY());
                path.lineTo(bounds.centerX() + arrowHeight / 4.0f, bounds.centerY() + arrowHeight / 2.0f);
            }
        }
        canvas.drawPath(path, paint);
    }


    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if(PatchProxy.isSupport(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, 13504333)){
            PatchProxy.accessDispatch(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, 13504333);
            return;
        }
        // super runs first so getBounds reports the new rect; updateBounds then derives the square
        // that draw uses.
        super.setBounds(left, top, right, bottom);
        updateBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        if(PatchProxy.isSupport(new Object[]{bounds}, this, changeQuickRedirect, 365489)){
            PatchProxy.accessDispatch(new Object[]{bounds}, this, changeQuickRedirect, 365489);
            return;
        }
        super.setBounds(bounds);
        updateBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    private void updateBounds(int left, int top, int right, int bottom) {
        if(PatchProxy.isSupport(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, 14175264)){
            PatchProxy.accessDispatch(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, 14175264);
            return;
        }
        // Worked example: bounds (0,0,100,60) give centre (50,30) and radius 30 from the shorter
        // side, so the square is (20,0,80,60); an odd shorter side gives a half-pixel radius.
        float cx = (left + right) / 2.0f;
        float cy = (top + bottom) / 2.0f;
        int width = right - left;
        int height = bottom - top;
        float radius = (width > height ? height : width) / 2.0f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    /**
     *
     * 箭头颜色
     *
     * @param color
     *  箭头颜色
     * @return ChevronDrawable
     */
    public ChevronDrawable setColor2(int color) {
        if(PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 12921430)){
            return (ChevronDrawable)PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 12921430);
        }
        // Returns this so the call can be chained with setHeight.
        paint.setColor(color);
        return this;
    }

    /**
     * 箭头高度（dp）
     * @param height
     *  箭头的高度
     * @return ChevronDrawable
     */
    public ChevronDrawable setHeight(float height) {
        if(PatchProxy.isSupport(new Object[]{height}, this, changeQuickRedirect, 13951604)){
            return (ChevronDrawable)PatchProxy.accessDispatch(new Object[]{height}, this, changeQuickRedirect, 13951604);
        }
        arrowHeight = ColorUtils4.dpToPx(height);
        return this;
    }

    @Override
    public int getIntrinsicHeight() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3614984)){
            return (int)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3614984);
        }
        // Reports the square's side once bounds are set; while the square has zero height it falls
        // back to Drawable's default of -1.
        return bounds.height() == 0 ? super.getIntrinsicHeight() : (int) bounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14276913)){
            return (int)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14276913);
        }
        return bounds.width() == 0 ? super.getIntrinsicWidth() : (int) bounds.width();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because only the chevron's stroke pixels are painted and the rest of the
        // bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if(PatchProxy.isSupport(new Object[]{alpha}, this, changeQuickRedirect, 4782730)){
            PatchProxy.accessDispatch(new Object[]{alpha}, this, changeQuickRedirect, 4782730);
            return;
        }
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if(PatchProxy.isSupport(new Object[]{colorFilter}, this, changeQuickRedirect, 2705405)){
            PatchProxy.accessDispatch(new Object[]{colorFilter}, this, changeQuickRedirect, 2705405);
            return;
        }
        paint.setColorFilter(colorFilter);
    }

}
