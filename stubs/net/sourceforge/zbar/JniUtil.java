// Stand-in for the native barcode reader binding (net.sourceforge.zbar.JniUtil), whose native library
// is not available here: the same calls done with the served ZXing core library on the luminance plane.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class JniUtil {
    private String qrFormat = "";
    private String barFormat = "";
    private int[] qrCorners;

    /**
     * Reads a QR code from a width x height luminance plane. corners[0] gets the number of points
     * found and the x,y pairs follow. Returns the text, or null when there is none.
     */
    public String MTQRcodeReader(int width, int height, byte[] data, int[] corners) {
        qrFormat = "";
        qrCorners = null;
        if (corners != null && corners.length > 0) {
            corners[0] = 0;
        }
        Result r = read(new QRCodeReader(), width, height, data);
        if (r == null) {
            return null;
        }
        qrFormat = "QRCODE";
        ResultPoint[] pts = r.getResultPoints();
        if (pts != null && corners != null) {
            int n = Math.min(pts.length, (corners.length - 1) / 2);
            corners[0] = n;
            for (int i = 0; i < n; i++) {
                corners[1 + 2 * i] = Math.round(pts[i].getX());
                corners[2 + 2 * i] = Math.round(pts[i].getY());
            }
        }
        // bottom-left, top-left, top-right finder patterns; the fourth corner completes the square
        if (pts != null && pts.length >= 3) {
            float bx = pts[0].getX(), by = pts[0].getY(), tx = pts[1].getX(), ty = pts[1].getY();
            float rx = pts[2].getX(), ry = pts[2].getY();
            qrCorners = new int[]{Math.round(bx), Math.round(by), Math.round(tx), Math.round(ty),
                    Math.round(rx), Math.round(ry), Math.round(bx + rx - tx), Math.round(by + ry - ty)};
        }
        return r.getText();
    }

    /** The format of the last QR code read ("QRCODE"), or "". */
    public String getQRcodeFormat() {
        return qrFormat;
    }

    /** Left bottom, left top, right top, right bottom corners of the last QR code, as x,y pairs; or null. */
    public int[] GetQRcodeCorner() {
        return qrCorners;
    }

    /** Reads a one-dimensional barcode; returns its text or null. */
    public String MTOnedReader(int width, int height, byte[] data, int maxLines) {
        barFormat = "";
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result r = read(new MultiFormatOneDReader(hints), width, height, data);
        if (r == null) {
            return null;
        }
        barFormat = name(r.getBarcodeFormat());
        return r.getText();
    }

    /** The format of the last barcode read, as the native reader names it ("EAN13", "CODE128"...), or "". */
    public String getBarcodeFormat() {
        return barFormat;
    }

    /** Scales a luminance plane to dstWidth x dstHeight (nearest neighbour) into dst. */
    public void resize(int width, int height, byte[] src, int dstWidth, int dstHeight, byte[] dst) {
        for (int y = 0; y < dstHeight; y++) {
            int sy = y * height / dstHeight;
            for (int x = 0; x < dstWidth; x++) {
                dst[y * dstWidth + x] = src[sy * width + x * width / dstWidth];
            }
        }
    }

    /** Turns a width x height plane a quarter clockwise in place; it is then height wide and width high. */
    public void rot90(int width, int height, byte[] data) {
        byte[] copy = new byte[width * height];
        System.arraycopy(data, 0, copy, 0, copy.length);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                data[x * height + (height - 1 - y)] = copy[y * width + x];
            }
        }
    }

    private static Result read(com.google.zxing.Reader reader, int width, int height, byte[] data) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private static String name(BarcodeFormat f) {
        switch (f) {
            case CODE_39: return "CODE39";
            case CODE_93: return "CODE93";
            case CODE_128: return "CODE128";
            case EAN_8: return "EAN8";
            case EAN_13: return "EAN13";
            case ITF: return "I25";
            case UPC_A: return "UPCA";
            case UPC_E: return "UPCE";
            case RSS_14: return "RSS14";
            case RSS_EXPANDED: return "RSSEXPANDED";
            case UPC_EAN_EXTENSION: return "UPCEANEXTENSION";
            default: return f.name();
        }
    }
}
