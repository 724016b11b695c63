/*
 * Renders QR codes and lays them out with caption text in bitmaps for receipt printing.
 * createQRImage turns a string into a two-valued pixel bitmap through ZXing. generatePrintBitmap
 * and generateTemplatePrintBitmap take such a bitmap and draw it on a new canvas beside text, and
 * both return null when given no QR bitmap. Every method first asks PatchProxy whether a
 * replacement is registered on changeQuickRedirect; if one is, its result is returned and the body
 * below is not run. The class holds no state besides that static hook and the width limit.
 */
package com.dianping.horai.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dianping.horai.model.PrintQrcodeConfig;
import com.dianping.horai.utils.CommonUtilsKt;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Hashtable;

public class PrintUtils {
    /**
     * Static hook passed to every PatchProxy check in this class: the constructor and all three
     * static methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Widest QR bitmap, in pixels, that generatePrintBitmap draws without scaling it down.
     */
    private static final int BITMAP_MAX_WIDTH = 280;

    public PrintUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3bd15601f8bdcf7e10cc8f714dcf1638", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3bd15601f8bdcf7e10cc8f714dcf1638", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns null for a null or empty url, or when ZXing throws WriterException, which is logged
     * rather than rethrown; otherwise returns a widthPix by heightPix bitmap.
     */
    public static Bitmap createQRImage(String url, int widthPix, int heightPix, int margin) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(widthPix), new Integer(heightPix), new Integer(margin)}, null, changeQuickRedirect, true, "9116fabd3da80b03f0cf6a1e95d2135a", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap)PatchProxy.accessDispatch(new Object[]{url, new Integer(widthPix), new Integer(heightPix), new Integer(margin)}, null, changeQuickRedirect, true, "9116fabd3da80b03f0cf6a1e95d2135a", new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        } else {
            Bitmap bitmap = null;

            try {
                if (url != null && !"".equals(url) && url.length() >= 1) {
                    Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
                    hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                    // margin goes to ZXing unchanged as its margin hint.
                    hst.put(EncodeHintType.MARGIN, margin);
                    BitMatrix matrix = (new QRCodeWriter()).encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
                    // Row-major buffer: point (x, y) lands at y * widthPix + x, so with widthPix
                    // 200 the point (3, 2) is index 403.
                    int[] pixels = new int[widthPix * heightPix];

                    int y;
                    for(y = 0; y < heightPix; ++y) {
                        for(int x = 0; x < widthPix; ++x) {
                            // Set bits and clear bits of the matrix get two fixed ARGB values, and
                            // only the requested widthPix by heightPix area is read.
                            if (matrix.get(x, y)) {
                                pixels[y * widthPix + x] = -16777216;
                            } else {
                                pixels[y * widthPix + x] = -1;
                            }
                        }
                    }

                    // The buffer is copied in with stride widthPix, which matches the indexing
                    // above.
                    bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_4444);
                    bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
                }
            } catch (WriterException e) {
                CommonUtilsKt.sendNovaCodeLog(PrintUtils.class, "createQRImage", e);
            }

            // bitmap is still null on the empty-url and failure paths.
            return bitmap;
        }
    }

    /**
     * Places the QR code at the top-left with title and type to its right, and returns null when
     * qrCodeBitmap is null.
     */
    public static Bitmap generatePrintBitmap(Bitmap qrCodeBitmap, boolean doublePaper, String title, String type) {
        if (PatchProxy.isSupport(new Object[]{qrCodeBitmap, new Byte(doublePaper ? (byte)1 : 0), title, type}, null, changeQuickRedirect, true, "cecab54e81c35c1453d40a656c4f6b79", 4611686018427387904L, new Class[]{Bitmap.class, Boolean.TYPE, String.class, String.class}, Bitmap.class)) {
            return (Bitmap)PatchProxy.accessDispatch(new Object[]{qrCodeBitmap, new Byte(doublePaper ? (byte)1 : 0), title, type}, null, changeQuickRedirect, true, "cecab54e81c35c1453d40a656c4f6b79", new Class[]{Bitmap.class, Boolean.TYPE, String.class, String.class}, Bitmap.class);
        } else {
            if (qrCodeBitmap == null) {
                return null;
            }

            // The width reserves twice the QR width plus 80, and 100 more for doublePaper, so a
            // 200-wide code gives 480, or 580; the height is the QR height plus 5.
            int lenBitmap = qrCodeBitmap.getWidth() * 2 + 80;
            if (doublePaper) {
                lenBitmap += 100;
            }

            // The canvas is sized from the unscaled QR dimensions, so a code that is scaled down
            // leaves extra blank space.
            Bitmap bmpAlterated = Bitmap.createBitmap(lenBitmap, qrCodeBitmap.getHeight() + 5, qrCodeBitmap.getConfig());
            // Scale the QR code down when it is wider than the printable limit
            if (qrCodeBitmap != null && BITMAP_MAX_WIDTH < qrCodeBitmap.getWidth()) {
                Matrix matrix = new Matrix();
                // The same factor on both axes keeps the aspect ratio: a 400-wide code gets 280 /
                // 400 = 0.7 and becomes 280 wide.
                float scale = (float)BITMAP_MAX_WIDTH / (float)qrCodeBitmap.getWidth();
                matrix.setScale(scale, scale);
                qrCodeBitmap = Bitmap.createBitmap(qrCodeBitmap, 0, 0, qrCodeBitmap.getWidth(), qrCodeBitmap.getHeight(), matrix, false);
            }

            if (qrCodeBitmap != null) {
                Canvas canvas = new Canvas(bmpAlterated);
                // The whole canvas is filled first, because a new bitmap starts out transparent.
                canvas.drawColor(-1);
                canvas.drawBitmap(qrCodeBitmap, 0.0F, 0.0F, (Paint)null);
                android.graphics.Paint paint = new android.graphics.Paint();
                paint.setTextSize(40F);
                // The title starts 35 px right of the code, with its baseline at the code's
                // vertical middle; for a 200 by 200 code that is (235, 100).
                canvas.drawText(title, (float)(qrCodeBitmap.getWidth() + 15 + 20), (float)(qrCodeBitmap.getHeight() / 2), paint);
                // Line height is the font's top-to-bottom extent, so the type line sits one line
                // below the title.
                float height = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
                // The type line starts 20 px further left than the title.
                canvas.drawText(type, (float)(qrCodeBitmap.getWidth() + 15), height + (float)(qrCodeBitmap.getHeight() / 2), paint);
            }

            return bmpAlterated;
        }
    }

    /**
     * Centres the layout: the QR code's right edge sits at the bitmap's midpoint, and the config's
     * large hints, then its small hints, stack to its right. The config and both hint arrays must
     * be non-null; null is returned only for a null qrCodeBitmap.
     */
    public static Bitmap generateTemplatePrintBitmap(Bitmap qrCodeBitmap, int printerType, PrintQrcodeConfig printQrcodeConfig) {
        if (PatchProxy.isSupport(new Object[]{qrCodeBitmap, new Integer(printerType), printQrcodeConfig}, null, changeQuickRedirect, true, "bd638c834a2e3a0c1f72fe1687a73479", 4611686018427387904L, new Class[]{Bitmap.class, Integer.TYPE, PrintQrcodeConfig.class}, Bitmap.class)) {
            return (Bitmap)PatchProxy.accessDispatch(new Object[]{qrCodeBitmap, new Integer(printerType), printQrcodeConfig}, null, changeQuickRedirect, true, "bd638c834a2e3a0c1f72fe1687a73479", new Class[]{Bitmap.class, Integer.TYPE, PrintQrcodeConfig.class}, Bitmap.class);
        } else {
            if (qrCodeBitmap == null) {
                return null;
            }

            // printerType 0 selects the narrower layout (400 wide, text shifted 15 px left,
            // smaller fonts); every other value gets the 540-wide layout.
            int bitmapWidth = printerType == 0 ? 400 : 540;
            int xOffset = printerType == 0 ? 15 : 0;
            int halfWidth = bitmapWidth / 2;
            Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, qrCodeBitmap.getHeight() + 5, qrCodeBitmap.getConfig());
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(-1);
            // x = halfWidth - QR width, for example 200 - 180 = 20; a code wider than halfWidth
            // gets a negative x and its left part falls outside the canvas.
            canvas.drawBitmap(qrCodeBitmap, (float)(halfWidth - qrCodeBitmap.getWidth()), 0.0F, (Paint)null);
            android.graphics.Paint paint = new android.graphics.Paint();
            // The text column starts 20 px right of the midpoint, less xOffset: 205 for type 0 and
            // 290 otherwise.
            int qrcodeX = halfWidth + 20 - xOffset;
            int baseLargeFontSize = printerType == 0 ? 40 : 50;
            int padingLargeFontSize = printerType == 0 ? 32 : 42;
            int baseSmallFontSize = printerType == 0 ? 35 : 55;
            // The first baseline starts one small font size down; it moves 25 lower when there is
            // exactly one large hint and 50 lower when there are no small hints.
            int baseY = baseSmallFontSize;
            int smallY;
            String[] hints;
            int count;
            int index;
            String s;
            if (printQrcodeConfig.qrcodeRightLargeHints.length == 1) {
                baseY = baseSmallFontSize + 25;
            }

            if (printQrcodeConfig.qrcodeRightSmallHints.length == 0) {
                baseY += 50;
            }

            hints = printQrcodeConfig.qrcodeRightLargeHints;
            count = hints.length;

            // Each large hint moves the baseline down 50; for example, type 0 with two large and
            // two small hints draws large lines at 35 and 85 and leaves baseY at 135.
            for(index = 0; index < count; ++index) {
                s = hints[index];
                paint.setTextSize((float)baseLargeFontSize);
                // A hint longer than three characters uses the reduced large size (32 or 42); a
                // null or empty hint keeps the base size.
                if (!TextUtils.isEmpty(s) && s.length() > 3) {
                    paint.setTextSize((float)padingLargeFontSize);
                }

                // The typeface is set on every line because one Paint serves both loops and the
                // small-hint loop changes it.
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
                canvas.drawText(s, (float)qrcodeX, (float)baseY, paint);
                baseY += 50;
            }

            // Small hints start 15 px above the next large slot, or 40 px lower when there is
            // exactly one; continuing the example, 135 - 15 = 120, so the lines fall at 120 and
            // 150.
            smallY = baseY - 15;
            if (printQrcodeConfig.qrcodeRightSmallHints.length == 1) {
                smallY += 40;
            }

            hints = printQrcodeConfig.qrcodeRightSmallHints;
            count = hints.length;

            for(index = 0; index < count; ++index) {
                s = hints[index];
                // Small hints all use 25 px text and move down 30 each; lines past the bitmap
                // height (QR height plus 5) are clipped by the canvas.
                paint.setTextSize(25.0F);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, 0));
                canvas.drawText(s, (float)qrcodeX, (float)smallY, paint);
                smallY += 30;
            }

            return newBitmap;
        }
    }
}
