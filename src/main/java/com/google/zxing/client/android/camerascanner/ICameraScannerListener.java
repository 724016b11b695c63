/*
 * Callbacks from CameraScannerHandler for a decoded result and each restart, plus the
 * CameraManager it drives.
 */
package com.google.zxing.client.android.camerascanner;

import com.google.zxing.client.android.Result;
import com.google.zxing.client.android.camera.CameraManager;

public interface ICameraScannerListener {
    void onDecodeSuccess(Result rawResult);
    void onRestart();
    CameraManager getCameraManager();
}
