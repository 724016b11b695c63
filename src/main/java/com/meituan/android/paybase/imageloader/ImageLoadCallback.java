/*
 * Notified when an image load begins and when it yields a Bitmap.
 */
package com.meituan.android.paybase.imageloader;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    void onLoadStart();

    void onLoadSuccess(Bitmap bitmap);
}
