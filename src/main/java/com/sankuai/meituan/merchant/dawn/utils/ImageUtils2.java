package com.sankuai.meituan.merchant.dawn.utils;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Image helpers of the multi-image exporter.
 */
public final class ImageUtils2 {

    private ImageUtils2() {
    }

    /** The bitmap as a JPEG in the app's cache; null when it cannot be written. */
    public static Uri saveBitmapToCache(Bitmap bitmap, int quality) {
        return BitmapSaver.save(bitmap, quality);
    }
}
