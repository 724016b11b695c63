/*
 * Shows a network thumbnail cropped to a circle, with an optional solid border ring.
 * setImageBitmap, which setImageResource also goes through, restores any saved scale type and
 * rotates the bitmap by the inherited direction. It then crops the bitmap with getCircleBitmap
 * before passing it to the parent view. getCircleBitmap reads the two public stroke fields when it
 * runs, so they only affect images set after they change. Each constructor and public method first
 * asks PatchProxy whether a patch redirect handles the call; if one does, the call is dispatched
 * there and the method's own body is skipped.
 */
package com.dianping.widget;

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

import com.dianping.base.widget.NetworkThumbView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleNetworkImageView extends NetworkThumbView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Border colour, read only when mStrokeWidth is above zero.
     */
    public int mStrokeColor;
    /**
     * Border width in pixels. It insets the image circle on every side, and 0 means no border is
     * drawn.
     */
    public int mStrokeWidth;

    public CircleNetworkImageView(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5549500)) {
            PatchProxy.accessDispatch(args, this, redirect, 5549500);
            return;
        }
        // Both stroke fields start at zero, so a new view draws no border until they are set.
        this.mStrokeWidth = 0;
        this.mStrokeColor = 0;
    }

    static {
        a.c(910612989557875263L);
    }

    /**
     * Returns null for a null bitmap. A size of 0 makes the output as wide as the shorter side of
     * the source.
     */
    public Bitmap getCircleBitmap(Bitmap bitmap, int size) {
        int width;
        Object[] args = {bitmap, new Integer(size)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6150196)) {
            return (Bitmap) PatchProxy.accessDispatch(args, this, redirect, 6150196);
        }
        if (bitmap == null) {
            return null;
        }
        if (size == 0) {
            width = Math.min(bitmap.getWidth(), bitmap.getHeight());
        } else {
            width = size;
        }
        Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        int strokeWidth = this.mStrokeWidth;
        // The same rect serves as source and destination, so the image comes from the source's
        // top-left square, not its centre. For example, a 200x100 bitmap with stroke 4 gives width
        // 100 and rect (4,4,96,96).
        Rect rect = new Rect(strokeWidth, strokeWidth, width - strokeWidth, width - strokeWidth);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // The opaque filled circle is drawn first so that SRC_IN on the next draw keeps bitmap
        // pixels only inside it.
        canvas.drawArc(rectF, 0.0f, 360.0f, true, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (this.mStrokeWidth > 0) {
            // Fill the full circle behind the clipped image so the border ring shows
            RectF outerRectF = new RectF(new Rect(0, 0, width, width));
            // DST_OVER paints the colour only where the canvas is still transparent. With width
            // 100 and stroke 4, the visible ring is the 4 pixel band between the 92 and 100 pixel
            // circles.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            paint.setColor(this.mStrokeColor);
            canvas.drawArc(outerRectF, 0.0f, 360.0f, false, paint);
        }
        return result;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        Object[] args = {bitmap};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6995075)) {
            PatchProxy.accessDispatch(args, this, redirect, 6995075);
            return;
        }
        if (this.savedScaleType != null) {
            setScaleType(this.savedScaleType);
        }
        Bitmap source = bitmap;
        // The bitmap is rotated by direction degrees about its centre before cropping, so the
        // circle is cut from the rotated image.
        if (this.direction != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(this.direction, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
            source = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        this.currentPlaceholder = false;
        super.setImageBitmap(getCircleBitmap(source, 0));
    }

    @Override
    public void setImageResource(int resId) {
        Object[] args = {new Integer(resId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10193616)) {
            PatchProxy.accessDispatch(args, this, redirect, 10193616);
        } else {
            // The resource's drawable is cast to BitmapDrawable. Its bitmap then takes the same
            // rotate and crop path as setImageBitmap.
            setImageBitmap(((BitmapDrawable) getContext().getResources().getDrawable(resId)).getBitmap());
        }
    }

    public CircleNetworkImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13910336)) {
            PatchProxy.accessDispatch(args, this, redirect, 13910336);
            return;
        }
        this.mStrokeWidth = 0;
        this.mStrokeColor = 0;
    }

    public CircleNetworkImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] args = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12195491)) {
            PatchProxy.accessDispatch(args, this, redirect, 12195491);
            return;
        }
        this.mStrokeWidth = 0;
        this.mStrokeColor = 0;
    }
}
