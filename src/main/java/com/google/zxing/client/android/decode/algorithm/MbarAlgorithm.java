/*
 * Decodes a frame with CodeDetector, reading either barcodes or QR codes as fixed at construction,
 * and tags any hit with a strategy named mbar plus the frame's precise-crop flag.
 */
package com.google.zxing.client.android.decode.algorithm;

import com.google.zxing.client.android.CodeDetector;
import com.google.zxing.client.android.Result;
import com.google.zxing.client.android.decode.Algorithm;
import com.google.zxing.client.android.decode.FrameData;

public class MbarAlgorithm extends Algorithm {
    /**
     * Type values accepted by the constructor; they are separate from DecoderManager's type
     * numbers.
     */
    public static final int TYPE_BAR_CODE = 0;
    public static final int TYPE_QR_CODE = 1;

    public static final String NAME = "mbar";

    private int mCodeType;

    public MbarAlgorithm(int type) {
        this.mCodeType = type;
    }

    private Result.Strategy createStrategy(boolean precise) {
        Result.Strategy strategy = new Result.Strategy();

        strategy.algorithm = NAME;
        strategy.isDetected = precise;

        return strategy;
    }

    @Override
    protected com.google.zxing.client.android.Result read(FrameData data) {
        // Any type other than the two constants leaves result null, so the algorithm never reports
        // a hit.
        Result result = null;

        if (mCodeType == TYPE_BAR_CODE) {
            result = CodeDetector.readBarcode(data.getWidth(), data.getHeight(), data.getLuminance());
        } else if (mCodeType == TYPE_QR_CODE) {
            result = CodeDetector.readQrcode(data.getWidth(), data.getHeight(), data.getLuminance());
        }

        if (result != null) {
            result.setStrategy(createStrategy(data.isPreciseCropped()));
        }

        return result;
    }
}
