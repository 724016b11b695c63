/*
 * Declares a decoder that reports a width and height, decodes a given rectangle into a non-null
 * bitmap, and exposes readiness and recycling.
 */
package com.dianping.imagemanager.image.loader.decode.regiondecode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.annotation.NonNull;

public interface RegionDecoder {
    int getWidth();

    int getHeight();

    @NonNull Bitmap decodeRegion(@NonNull Rect sRect, BitmapFactory.Options options);

    boolean isReady();

    void recycle();
}
