/*
 * Draws a filled speech-bubble shape: a rounded rectangle that starts arrowHeight below the top of
 * the bounds, with an upward triangle above it placed near the right edge. The constructor sets
 * every size once by multiplying fixed values by the density. draw rebuilds the path on every
 * call, and getArrowCenter and getArrowTop report where that triangle lands.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ArrowDrawable extends Drawable {

    static {
        com.meituan.android.paladin.a.c(1154911756999020195L);
    }

    public Paint paint;

    public Path path;

    public float radius;

    public float arrowWidth;

    public float arrowHeight;

    public float arrowMargin;

    public ArrowDrawable(@ColorInt int color, float density) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        paint.setColor(color);
        radius = 5 * density;
        arrowWidth = 18 * density;
        arrowHeight = 9 * density;
        arrowMargin = 14 * density;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        float width = rect.width();
        float height = rect.height();
        // Empty or inverted bounds draw nothing, so the path is never built from a negative size.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The same Path object is reused across draws, so without the reset every frame would add
        // another rectangle and triangle to the previous ones.
        path.reset();
        float arrowTop = getArrowTop();
        path.addRoundRect(0, arrowTop, width, height, radius, radius, Path.Direction.CW);
        // With density 2 and width 200, arrowRight = 200 - 28 = 172, arrowLeft = 172 - 36 = 136,
        // and the tip sits at x = 154, y = 0.
        float arrowRight = width - arrowMargin;
        float arrowLeft = arrowRight - arrowWidth;
        path.moveTo(arrowLeft, arrowTop);
        path.lineTo((arrowLeft + arrowRight) / 2, 0);
        path.lineTo(arrowRight, arrowTop);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * This is measured from the right edge: in the density-2 example it returns 28 + 18 = 46, and
     * 200 - 46 = 154 is the tip's x.
     */
    public float getArrowCenter() {
        return arrowMargin + arrowWidth/2;
    }

    public float getArrowTop() {
        return arrowHeight;
    }
}
