package com.zxingfragmentlib;

import com.google.zxing.Result;

/**
 * Hears each code that {@link BarCodeScannerFragment} decodes while scanning is enabled.
 */
public interface BarCodeScanListener {
    void handleResult(Result result);
}
