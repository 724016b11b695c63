package com.dianping.horai.printer;

import android.graphics.Bitmap;

/**
 * The outcome of loading an image for printing: the bitmap, or null with the error that stopped
 * the load.
 */
public class ImageResult {

    private final Bitmap bitmap;
    private final Exception error;

    public ImageResult(Bitmap bitmap, Exception error) {
        this.bitmap = bitmap;
        this.error = error;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Exception getError() {
        return error;
    }
}
