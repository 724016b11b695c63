/*
 * Renders a string as a QR code bitmap on the device: ZXing encodes the content into a module
 * matrix at the requested size, and each matrix cell becomes one black or white pixel.
 */
package com.dianping.znct.holy.printer.core.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Hashtable;

/**
 * 本地生成二维码打印
 */

public class QrcodeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("97b2ccd2ce055b06aca97951dc18d0b4");
    }

    public static Bitmap createQRImage(String url, int widthPix, int heightPix) throws WriterException {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(widthPix), new Integer(heightPix)}, null, changeQuickRedirect, true, "e1408a0efed85a15a68d5b47ecd4944c", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{url, new Integer(widthPix), new Integer(heightPix)}, null, changeQuickRedirect, true, "e1408a0efed85a15a68d5b47ecd4944c");
        }
        // Null or empty content is logged and returns null instead of a bitmap, so callers must
        // check the result.
        if (url == null || "".equals(url) || url.length() < 1) {
            CLog.e("打印的二维码是空", "url = " + url);
            return null;
        }
        Hashtable<EncodeHintType, String> hst = new Hashtable<>();
        // The UTF-8 hint makes ZXing encode non-ASCII content as UTF-8 bytes.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix  = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
        // Row-major pixel buffer: cell (x, y) sits at y * widthPix + x, so (3, 2) in a 200-wide
        // image is at index 403.
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * widthPix + x] = 0xff000000;
                } else {
                    pixels[y * widthPix + x] = 0xffffffff;
                }
            }
        }

        // RGB_565 has no alpha, which is enough because every pixel is opaque black or white.
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        return bitmap;
    }
}
