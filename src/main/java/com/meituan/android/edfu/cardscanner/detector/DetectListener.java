/*
 * Receives a detection outcome: either a failure or a detected card bitmap with bytes.
 */
package com.meituan.android.edfu.cardscanner.detector;

import android.graphics.Bitmap;

/***
 * 扫描结果回调
 */
public interface DetectListener {

    void onError(Throwable throwable);

    void onDetected(Bitmap imageBitmap, byte[] bytes);
}
