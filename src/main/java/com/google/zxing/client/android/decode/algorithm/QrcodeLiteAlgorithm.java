/*
 * Tries MTQrcode with algorithm value 1, choosing the binary method from the frame's precise-crop
 * flag; when that fails and blurring was enabled, it blurs and tries once more with method 1. Any
 * hit becomes a QR_CODE result whose strategy records the algorithm, binary method, crop flag and
 * whether the filter pass produced it. stop releases the blur helper.
 */
package com.google.zxing.client.android.decode.algorithm;

import android.content.Context;
import android.text.TextUtils;

import com.google.zxing.client.android.BarcodeFormat;
import com.google.zxing.client.android.RenderScriptBlur;
import com.google.zxing.client.android.Result;
import com.google.zxing.client.android.decode.Algorithm;
import com.google.zxing.client.android.decode.FrameData;
import com.sankuai.android.qrcode.MTQRData;
import com.sankuai.android.qrcode.MTQrcode;

public class QrcodeLiteAlgorithm extends Algorithm {
    /**
     * Null unless blurring was requested at construction; the second pass depends on it.
     */
    private RenderScriptBlur mRenderScriptBlur;

    public QrcodeLiteAlgorithm(Context context, boolean renderScriptBlur) {
        if (renderScriptBlur) {
            mRenderScriptBlur = new RenderScriptBlur(context);
        }
    }

    /**
     * Shared by both passes; filter only labels the strategy and does not change decoding.
     */
    private Result decode(final byte[] luminance, int width, int height, int method, boolean precise, boolean filter) {
        MTQRData qrData = MTQrcode.decode(luminance, width, height,
                1, method);
        String result = null == qrData ? null : qrData.getResult();

        Result zxingResult = null;
        if (!TextUtils.isEmpty(result)) {
            Result.Strategy strategy = new Result.Strategy();
            strategy.algorithm = MTQrcode.getAlgorithmName(1);
            strategy.binary = MTQrcode.getBinaryName(method);
            strategy.isFilter = filter;
            strategy.isDetected = precise;

            zxingResult = new Result(result, BarcodeFormat.QR_CODE);
            zxingResult.setStrategy(strategy);
        }

        return zxingResult;
    }

    @Override
    protected Result read(FrameData data) {
        int method = data.isPreciseCropped() ? 3 :
                1;
        Result result = decode(data.getLuminance(), data.getWidth(),
                data.getHeight(), method, data.isPreciseCropped(), false);

        if (result != null) {
            return result;
        }

        // The retry runs only when blur returns non-null, then decodes data.getLuminance() again
        // with method 1 and filter set.
        if (mRenderScriptBlur != null && mRenderScriptBlur.blur(data.getLuminance(),
                data.getWidth(), data.getHeight()) != null) {
            result = decode(data.getLuminance(), data.getWidth(),
                    data.getHeight(), 1, data.isPreciseCropped(), true);
                if (result != null) {
                    return result;
                }
        }

        return null;
    }

    @Override
    public void stop() {
        super.stop();

        if (mRenderScriptBlur != null) {
            mRenderScriptBlur.destroy();
        }
    }
}
