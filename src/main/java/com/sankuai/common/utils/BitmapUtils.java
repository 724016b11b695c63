package com.sankuai.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * A background for the view made from the picture: scaled to cover the view (centre-cropped)
     * and darkened so that text on it stays readable. The picture itself is left as it is.
     */
    public static Bitmap createBackgroundBitmap(View view, Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : source.getWidth();
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        int srcWidth = Math.round(width / scale);
        int srcHeight = Math.round(height / scale);
        int left = (source.getWidth() - srcWidth) / 2;
        int top = (source.getHeight() - srcHeight) / 2;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, new Rect(left, top, left + srcWidth, top + srcHeight), new Rect(0, 0, width, height), paint);
        canvas.drawColor(0x66000000);
        return result;
    }
}
