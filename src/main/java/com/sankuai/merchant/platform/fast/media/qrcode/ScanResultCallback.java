package com.sankuai.merchant.platform.fast.media.qrcode;

import com.google.zxing.Result;

/**
 * Told the first code the scanner fragment decodes (see BarCodeScannerFragment#setScanResultCallback).
 */
public interface ScanResultCallback {
    void onScanResult(Result result);
}
