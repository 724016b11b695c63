/*
 * Camera-facing contract that adds flash state, single photo capture and a detection listener to
 * the ScannerController operations.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import android.graphics.Bitmap;

import com.meituan.android.edfu.cardscanner.detector.DetectListener;

public interface CardScannerView extends ScannerController {

    interface PhotoCallback {
        void onSuccess(Bitmap bitmap);
        void onError(Throwable e);
    }

    boolean isFlashOn();

    void setFlash(boolean on);

    void takePhoto(PhotoCallback callback);

    void setDetectListener(DetectListener listener);

}
