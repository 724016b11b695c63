package com.sankuai.android.qrcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code reader for luminance planes. The algorithm picks how hard the reader tries
 * (ALGORITHM_HEAVY tries harder); the binary picks how the plane is turned into black and white
 * (BINARY_GLOBAL by one histogram threshold, the others by local blocks).
 */
public final class MTQrcode {
    public static final int ALGORITHM_LITE = 1;
    public static final int ALGORITHM_HEAVY = 4;
    public static final int BINARY_LOCAL = 1;
    public static final int BINARY_GLOBAL = 3;

    private MTQrcode() {
    }

    /** Whether the reader can be used. */
    public static boolean isEnable() {
        return true;
    }

    /** Reads a width x height luminance plane; the data's result is null when no code was read. */
    public static MTQRData decode(byte[] luminance, int width, int height, int algorithm, int binary) {
        if (luminance == null || width <= 0 || height <= 0 || luminance.length < width * height) {
            return new MTQRData(null);
        }
        QRCodeReader reader = new QRCodeReader();
        try {
            LuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(binary == BINARY_GLOBAL
                    ? new GlobalHistogramBinarizer(source) : new HybridBinarizer(source));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            if (algorithm == ALGORITHM_HEAVY) {
                hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            }
            Result result = reader.decode(bitmap, hints);
            return new MTQRData(result.getText());
        } catch (Exception e) {
            return new MTQRData(null);
        } finally {
            reader.reset();
        }
    }

    /** The name an algorithm is reported under. */
    public static String getAlgorithmName(int algorithm) {
        switch (algorithm) {
            case ALGORITHM_LITE:
                return "lite";
            case ALGORITHM_HEAVY:
                return "heavy";
            default:
                return "algorithm" + algorithm;
        }
    }

    /** The name a binarization is reported under. */
    public static String getBinaryName(int binary) {
        switch (binary) {
            case BINARY_LOCAL:
                return "local";
            case BINARY_GLOBAL:
                return "global";
            default:
                return "binary" + binary;
        }
    }
}
