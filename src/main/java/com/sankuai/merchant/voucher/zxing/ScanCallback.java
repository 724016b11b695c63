package com.sankuai.merchant.voucher.zxing;

import com.google.zxing.Result;

/**
 * Hears what {@link BarCodeScannerFragment} decoded; one result a time until it is re-armed.
 */
public interface ScanCallback {
    void onScanResult(Result rawResult);
}
