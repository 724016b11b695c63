/*
 * Runs a Looper thread that owns a BarCodeDecodeHandler, created in run() with a decode hint map
 * that the constructor assembles. The map copies any base hints, then sets POSSIBLE_FORMATS from
 * the given formats or, when none are given, from the Preferences flags, and sets CHARACTER_SET
 * when one is given. A one-count latch makes getHandler wait until run() has created the handler,
 * so callers must start the thread before asking for it.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class BarCodeDecodeThread extends Thread {

    public static final String BARCODE_BITMAP = "barcode_bitmap";
    public static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

    private final BarCodeScannerHost activity;
    private final Map<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerInitLatch;

    BarCodeDecodeThread(BarCodeScannerHost activity,
                        Collection<BarcodeFormat> decodeFormats,
                        Map<DecodeHintType, ?> baseHints,
                        String characterSet) {

        this.activity = activity;
        handlerInitLatch = new CountDownLatch(1);

        hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }


        // Without explicit formats, pick the enabled ones from the preferences.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
            if (Preferences.decode1DProduct) {
                decodeFormats.addAll(DecodeFormatManager.PRODUCT_FORMATS);
            }
            if (Preferences.decode1DIndustrial) {
                decodeFormats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS);
            }
            if (Preferences.decodeQR) {
                decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            }
            if (Preferences.decodeDataMatrix) {
                decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
            }
            if (Preferences.decodeAztec) {
                decodeFormats.addAll(DecodeFormatManager.AZTEC_FORMATS);
            }
            if (Preferences.decodePDF417) {
                decodeFormats.addAll(DecodeFormatManager.PDF417_FORMATS);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Handler getHandler() {
        try {
            // If the wait is interrupted, the handler may still be null and is returned as it is.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new BarCodeDecodeHandler(activity, hints);
        // Counted down only once the handler exists, which releases any thread blocked in
        // getHandler.
        handlerInitLatch.countDown();
        // Blocks until the handler's quit message stops the loop.
        Looper.loop();
    }

}
