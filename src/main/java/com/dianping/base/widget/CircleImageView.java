/*
 * Shows a bitmap cropped to a circle through the NetworkThumbView superclass. Each bitmap given to
 * setImageBitmap, including one loaded by setImageResource, is optionally rotated and then masked
 * by getCircleBitmap. getCircleBitmap reads mStrokeWidth and mStrokeColor to inset the image and
 * paint a ring behind it. Every method and constructor first asks PatchProxy; when it reports
 * support, the call goes to accessDispatch and the body below is skipped.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Image view that crops its bitmap into a circle, optionally drawing a stroke around it.
 */
public class CircleImageView extends NetworkThumbView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7901018688902330699L);
    }

    public CircleImageView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, 5660080)) {
            PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, 5660080);
            return;
        }
        // Every constructor zeroes the stroke, so no ring is drawn until a caller sets
        // mStrokeWidth above 0 after construction.
        mStrokeWidth = 0;
        mStrokeColor = 0;
    }

    /**
     * circle: side length of the output bitmap;
     * 0 means using the smaller one of width & height.
     */
    public Bitmap getCircleBitmap(Bitmap bitmap, int circle) {
        if (PatchProxy.isSupport(new Object[]{bitmap, new Integer(circle)}, this, changeQuickRedirect, 1784655)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, new Integer(circle)}, this, changeQuickRedirect, 1784655);
        }
        if (bitmap == null) {
            return null;
        }
        // For a 200x100 bitmap with circle 0, circleMax is 100, so the output is a 100x100 square.
        int circleMax = circle == 0 ? Math.min(bitmap.getWidth(), bitmap.getHeight()) : circle;

        Bitmap output = Bitmap.createBitmap(circleMax, circleMax, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        // The image is inset by the stroke width on every side. With circleMax 100 and stroke 4
        // this gives (4,4,96,96). The same rect is the source and the destination, so the pixels
        // come from the same coordinates of the input, its top-left area.
        final Rect rect = new Rect(mStrokeWidth, mStrokeWidth, circleMax - mStrokeWidth, circleMax - mStrokeWidth);

        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // This opaque disc is the mask. With SRC_IN, the bitmap drawn next keeps only the pixels
        // that fall inside it.
        canvas.drawArc(rectF, 0, 360, true, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        if (mStrokeWidth > 0) {
            Rect strokeRect = new Rect(0, 0, circleMax, circleMax);
            final RectF strokeRectF = new RectF(strokeRect);

            // draw the stroke circle behind the cropped image
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            paint.setColor(mStrokeColor);
            // DST_OVER only fills where the output is still transparent. The stroke colour
            // therefore shows just in the band of width mStrokeWidth outside the inset disc.
            canvas.drawArc(strokeRectF, 0, 360, false, paint);
        }

        return output;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, 7789606)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, 7789606);
            return;
        }
        // Restores the saved scale type, when there is one, before the new bitmap is shown.
        ImageView.ScaleType scaleType = savedScaleType;
        if (scaleType != null)
            setScaleType(scaleType);
        // Rotates by direction degrees about the bitmap centre into a new bitmap. For 90 degrees,
        // a 200x100 input becomes 100x200.
        if (direction != 0) {
            float px = bitmap.getWidth() / 2f;
            float py = bitmap.getHeight() / 2f;
            Matrix m = new Matrix();
            m.setRotate(direction, px, py);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
        }
        currentPlaceholder = false;
        // Side 0 makes the circle as wide as the smaller dimension of the possibly rotated bitmap.
        super.setImageBitmap(getCircleBitmap(bitmap, 0));
    }


    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, 15916500)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, 15916500);
            return;
        }
        // The resource must be a BitmapDrawable, or the cast throws ClassCastException. Routing
        // through setImageBitmap applies the same rotation and cropping.
        BitmapDrawable drawable = (BitmapDrawable) getContext().getResources().getDrawable(resId);
        setImageBitmap(drawable.getBitmap());
    }

    /**
     * Stroke width in pixels. It also sets how far the image is inset from the output edge.
     */
    public int mStrokeWidth;

    /**
     * An ARGB colour int. Zero is fully transparent, so the ring stays invisible until this is
     * set.
     */
    public int mStrokeColor;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 1066851)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 1066851);
            return;
        }
        mStrokeWidth = 0;
        mStrokeColor = 0;
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 1635793)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 1635793);
            return;
        }
        mStrokeWidth = 0;
        mStrokeColor = 0;
    }
}
