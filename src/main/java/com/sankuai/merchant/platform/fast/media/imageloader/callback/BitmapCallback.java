package com.sankuai.merchant.platform.fast.media.imageloader.callback;

import android.graphics.Bitmap;

/** Receives a request's image as a bitmap, or the failure. */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed();
}
