package com.google.zxing.client.android;

import android.content.Context;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

/**
 * The screen a bar code scan runs in (the scanner fragments): what the decode thread and
 * BarCodeScannerHandler need of it.
 */
public interface BarCodeScannerHost {
    Context getContext();

    CameraManager getCameraManager();

    /** The handler decode results are posted to (the host's BarCodeScannerHandler), or null. */
    Handler getHandler();

    void handleDecodeResult(Result result);

    void drawViewfinder();
}
