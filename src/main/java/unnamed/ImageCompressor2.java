/*
 * Shrinks an image file toward maxSize bytes as a JPEG written to outputPath, reporting progress
 * through an UploadCallback4. compress first checks the source size and reports the source itself
 * if it already fits. Otherwise it reuses an existing output file, or decodes the bitmap
 * downsampled by computeSampleSize and re-encodes it at falling JPEG quality. Failures are logged
 * through AnalyseUtils; in the decode-and-write stage they are also passed to onError.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8549688024797149233L);
    }

    /**
     * Byte limit for the output, compared against both the source size and each encoded attempt.
     */
    public long maxSize;
    public String outputPath;
    public String sourcePath;

    public ImageCompressor2(String sourcePath, String outputPath, long maxSize) {
        if (PatchProxy.isSupport(new Object[]{sourcePath, outputPath, new Long(maxSize)}, this,
                changeQuickRedirect, 8292939)) {
            PatchProxy.accessDispatch(new Object[]{sourcePath, outputPath, new Long(maxSize)}, this,
                    changeQuickRedirect, 8292939);
            return;
        }
        // target size in bytes, never below 10240
        if (maxSize < 10240) {
            this.maxSize = 10240;
        } else {
            this.maxSize = maxSize;
        }
        this.outputPath = outputPath;
        this.sourcePath = sourcePath;
    }

    /**
     * Picks inSampleSize from a bounds-only decode. The dimensions are evened and ordered so
     * shortSide <= longSide, and the ratio short/long then selects one of three rules built around
     * a 1280-pixel figure.
     */
    private int computeSampleSize(BitmapFactory.Options options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, changeQuickRedirect,
                8986524)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{options}, this,
                    changeQuickRedirect, 8986524)).intValue();
        }
        int sampleSize = 1;
        int shortSide = options.outWidth;
        int longSide = options.outHeight;
        // round odd dimensions up to even ones
        if ((shortSide & 1) == 1) {
            shortSide++;
        }
        if ((longSide & 1) == 1) {
            longSide++;
        }
        // The swap keeps ratio at most 1 whatever the image orientation.
        if (shortSide > longSide) {
            int tmp = shortSide;
            shortSide = longSide;
            longSide = tmp;
        }
        double longSideValue = (double) longSide;
        double ratio = ((double) shortSide) / longSideValue;
        // Ratio above 0.5625: a long side under 1664 keeps 1. For example, 3000x4000 gives ratio
        // 0.75 and 4000 < 4990, so 2; 6000x8000 gives 4; 9000x12000 gives 12000/1280 = 9.
        if (ratio <= 1.0d && ratio > 0.5625d) {
            if (longSide >= 1664) {
                if (longSide < 4990) {
                    sampleSize = 2;
                } else if (longSide < 10240) {
                    sampleSize = 4;
                } else if (longSide / 1280 != 0) {
                    sampleSize = longSide / 1280;
                }
            }
        } else if (ratio <= 0.5625d && ratio > 0.5d) {
            // Ratio in (0.5, 0.5625]: integer division of the long side by 1280, keeping 1 below
            // 1280. For example, 1080x1920 gives 1920/1280 = 1.
            if (longSide / 1280 != 0) {
                sampleSize = longSide / 1280;
            }
        } else {
            // Ratio 0.5 or less: ceil(longSide / (1280 / ratio)). For example, 3000x9000 gives
            // ratio 0.333, so 9000/3840 = 2.34, which rounds up to 3, while 1000x4000 gives
            // ceil(4000/5120) = 1.
            sampleSize = (int) Math.ceil(longSideValue / (1280.0d / ratio));
        }
        new StringBuilder("computeSize:").append(sampleSize);
        return sampleSize;
    }

    public void compress(UploadCallback4 uploadCallback4) {
        if (PatchProxy.isSupport(new Object[]{uploadCallback4}, this, changeQuickRedirect,
                12647711)) {
            PatchProxy.accessDispatch(new Object[]{uploadCallback4}, this,
                    changeQuickRedirect, 12647711);
            return;
        }
        if (uploadCallback4 != null) {
            // start fires before any file access, so it is reported even when the source cannot be
            // opened.
            uploadCallback4.start(this.sourcePath);
        }
        File file = new File(this.sourcePath);
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // already small enough: hand back the source file unchanged
            if (fileInputStream.available() < this.maxSize) {
                if (uploadCallback4 != null) {
                    uploadCallback4.onSuccess(this.sourcePath, this.sourcePath);
                }
                return;
            }
        } catch (Exception e) {
            // An exception here is only logged; control falls through to the decode stage rather
            // than returning.
            AnalyseUtils.s("b_an74lgy8",
                    new AnalyseUtils.b().a("scene", "Engine_compress")
                            .a("message", e.getMessage()).b());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    AnalyseUtils.s("b_an74lgy8",
                            new AnalyseUtils.b().a("scene", "Engine_compress")
                                    .a("message", e.getMessage()).b());
                }
            }
        }
        FileOutputStream fileOutputStream = null;
        try {
            File outputFile = new File(this.outputPath);
            // An existing output file is taken as a finished result and reported as success
            // without recompressing.
            if (outputFile.isFile() && outputFile.exists()) {
                if (uploadCallback4 != null) {
                    uploadCallback4.onSuccess(this.sourcePath, this.outputPath);
                }
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode fills only the dimensions, so computeSampleSize can run before any
            // pixels are allocated; the second decode applies the chosen inSampleSize.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.sourcePath, options);
            options.inSampleSize = computeSampleSize(options);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(this.sourcePath, options);
            byteArrayOutputStream = new ByteArrayOutputStream();
            int quality = 90;
            // lower the JPEG quality in steps of 10 until it fits or reaches 50
            while (true) {
                // reset discards the previous attempt, so each size check measures a single
                // encoding.
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                new StringBuilder().append(quality)
                        .append("压缩等级(KB):").append(
                                byteArrayOutputStream.toByteArray().length / 1024);
                // Example: with maxSize 200000, qualities 90, 80 and 70 are tried until one
                // encodes to at most 200000 bytes; if none fits, the quality-50 result is written
                // anyway.
                if (byteArrayOutputStream.toByteArray().length <= this.maxSize
                        || quality <= 50) {
                    break;
                }
                quality -= 10;
            }
            // Frees the bitmap's pixel memory once the JPEG bytes are buffered.
            bitmap.recycle();
            // Creates outputPath or overwrites it with the final encoding.
            fileOutputStream = new FileOutputStream(this.outputPath);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            if (uploadCallback4 != null) {
                uploadCallback4.onSuccess(this.sourcePath, this.outputPath);
            }
        } catch (Exception e) {
            // Any failure in decoding, encoding or writing is logged under the same event key as
            // the size check, then reported through onError.
            AnalyseUtils.s("b_an74lgy8",
                    new AnalyseUtils.b().a("scene", "Engine_compress")
                            .a("message", e.getMessage()).b());
            if (uploadCallback4 != null) {
                uploadCallback4.onError(this.sourcePath, e);
            }
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    AnalyseUtils.s("b_an74lgy8",
                            new AnalyseUtils.b().a("scene", "Engine_compress")
                                    .a("message", e.getMessage()).b());
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    AnalyseUtils.s("b_an74lgy8",
                            new AnalyseUtils.b().a("scene", "Engine_compress")
                                    .a("message", e.getMessage()).b());
                }
            }
        }
    }
}
