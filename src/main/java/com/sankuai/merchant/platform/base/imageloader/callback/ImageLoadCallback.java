package com.sankuai.merchant.platform.base.imageloader.callback;

import android.graphics.Bitmap;

/**
 * Told the outcome of {@code ImageLoader3.into(ImageLoadCallback)}: the loaded bitmap, or that
 * the image could not be loaded.
 */
public interface ImageLoadCallback {
    void onLoaded(Bitmap bitmap);

    void onLoadFailed();
}
