package com.sankuai.merchant.qrcode;

import com.google.zxing.Result;

/**
 * Hears what {@link BarCodeScannerFragment} decoded; one result a time until it is re-armed.
 */
public interface ScanResultListener {
    void onScanResult(Result result);
}
