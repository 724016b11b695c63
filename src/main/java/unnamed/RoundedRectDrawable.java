/*
 * Fills its bounds with a single-colour rounded rectangle. The constructor builds an anti-aliased
 * Paint with the given colour and converts a 3dp corner radius to pixels. Both setBounds overloads
 * copy the new bounds into rectF, and draw paints rectF with that radius. Alpha and colour filter
 * go straight to the paint. Intrinsic size comes from bitmap when it is set, otherwise from
 * Drawable's default of -1, meaning no intrinsic size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;

/**
 * 圆角矩形背景
 */
public final class RoundedRectDrawable extends Drawable {


    public static final String TAG;
    public Bitmap bitmap;
    public int cornerRadius;
    public RectF rectF;
    public Paint paint;

    static {
        com.meituan.android.paladin.a.c(-1967335434308824746L);
        // Holds the simple class name, RoundedRectDrawable.
        TAG = RoundedRectDrawable.class.getSimpleName();
    }

    public RoundedRectDrawable(Context context, int color) {
        cornerRadius = 3;
        rectF = new RectF();
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        // The cast truncates the float; for example, 3dp at density 1.5 gives 4.5, so 4 pixels,
        // and at density 2 gives 6.
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, context.getResources()
                .getDisplayMetrics());

    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // draw reads only rectF, so without this copy the shape would stay at the old bounds.
        updateRect(left, top, right, bottom);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        updateRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    private void updateRect(int left, int top, int right, int bottom) {
        rectF.set(left, top, right, bottom);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? super.getIntrinsicHeight() : bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? super.getIntrinsicWidth() : bitmap.getWidth();
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the rounded shape are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 0xFF) int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }


}
