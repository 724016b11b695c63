/*
 * Receives decoded scan results and requests to redraw the viewfinder.
 */
package com.google.zxing.client.android;

/**
 * 二维码信息能够回调的接口
 */
public interface OnScanCallback extends CaptureActivityProvider {
    void onScanResult(final Result result);

    void drawViewfinder();
}
