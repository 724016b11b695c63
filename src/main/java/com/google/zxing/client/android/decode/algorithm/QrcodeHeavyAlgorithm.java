/*
 * Runs MTQrcode.decode on the full frame with a fixed pair of settings and wraps any non-empty
 * text as a QR_CODE result. The same two values go to MTQrcode's name lookups, so the attached
 * strategy records which algorithm and binary method produced the hit, along with the precise-crop
 * flag.
 */
package com.google.zxing.client.android.decode.algorithm;

import android.text.TextUtils;

import com.google.zxing.client.android.BarcodeFormat;
import com.google.zxing.client.android.Result;
import com.google.zxing.client.android.decode.Algorithm;
import com.google.zxing.client.android.decode.FrameData;
import com.sankuai.android.qrcode.MTQRData;
import com.sankuai.android.qrcode.MTQrcode;

public class QrcodeHeavyAlgorithm extends Algorithm {
    private Result.Strategy createStrategy(int algorithm, int binary, boolean precise) {
        Result.Strategy strategy = new Result.Strategy();

        strategy.algorithm = MTQrcode.getAlgorithmName(algorithm);
        strategy.binary = MTQrcode.getBinaryName(binary);
        strategy.isDetected = precise;

        return strategy;
    }

    @Override
    protected com.google.zxing.client.android.Result read(FrameData data) {
        MTQRData qrData = MTQrcode.decode(data.getLuminance(), data.getWidth(), data.getHeight(),
                4, 3);
        String result = null == qrData ? null : qrData.getResult();

        com.google.zxing.client.android.Result zxingResult = null;
        // Both a null MTQRData and an empty string count as a miss and give null.
        if (!TextUtils.isEmpty(result)) {
            zxingResult = new com.google.zxing.client.android.Result(result, BarcodeFormat.QR_CODE);
            zxingResult.setStrategy(createStrategy(4,
                    3, data.isPreciseCropped()));
        }

        return zxingResult;
    }
}
