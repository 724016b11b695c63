/*
 * Shrinks an image file on disk toward a byte budget and reports the outcome to a
 * CompressListener. The constructor fixes the source path, the output path and a budget of at
 * least 10240 bytes, and compress then does all work synchronously on the calling thread. compress
 * skips work when the source is already under budget or the output file already exists. Otherwise
 * it decodes the bitmap downsampled by computeSampleSize and re-encodes it as JPEG, dropping
 * quality in steps of ten until the bytes fit or quality reaches 50. Failures are logged through
 * AnalyseUtils and passed to onError.
 */
package com.meituan.android.identifycardrecognizer.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.meituan.android.paladin.b;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩引擎
 */
public class ImageCompressor {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String sourcePath;
    private String outputPath;
    /**
     * Byte budget, never below 10240 after construction.
     */
    private long targetSize;

    static {
        b.a("c6e07d0585bb312bb046eaf05fcac91a");
    }

    public ImageCompressor(String sourcePath, String outputPath, long targetSize) {
        // When a patch redirect supports this call, it is dispatched there and the body below is
        // skipped, the same pattern guarding each method here.
        if (PatchProxy.isSupport(new Object[]{sourcePath, outputPath, new Long(targetSize)}, this, changeQuickRedirect, false, "2d77ea36c8284b0d53fda153b53656fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sourcePath, outputPath, new Long(targetSize)}, this, changeQuickRedirect, false, "2d77ea36c8284b0d53fda153b53656fe");
            return;
        }
        // Example: a requested 5000 becomes 10240, while 200000 stays 200000.
        if (targetSize < 10240) {
            this.targetSize = 10240;
        } else {
            this.targetSize = targetSize;
        }
        this.outputPath = outputPath;
        this.sourcePath = sourcePath;
    }

    /**
     * Picks inSampleSize from bounds-only options: both dimensions are rounded up to even, then
     * the long side and the short-to-long ratio select a bucket.
     */
    private int computeSampleSize(BitmapFactory.Options options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, changeQuickRedirect, false, "731d342f76ade3e2fa02a894bb1d8f2b", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{options}, this, changeQuickRedirect, false, "731d342f76ade3e2fa02a894bb1d8f2b");
        }
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        int temp;
        // 先将非偶数变成偶数
        srcWidth = (srcWidth & 1) == 1 ? srcWidth + 1 : srcWidth;
        srcHeight = (srcHeight & 1) == 1 ? srcHeight + 1 : srcHeight;

        // 交换, 取长边
        if (srcWidth <= srcHeight) {
            temp = srcWidth;
            srcWidth = srcHeight;
            srcHeight = temp;
        }

        int resultSize = 1;
        double ratio = 0.0d;
        // Because the sides were swapped, ratio is the short side over the long side.
        ratio = srcHeight / (double) srcWidth;
        // 根据长宽比计算采样率
        if (ratio <= 1 && ratio > 0.5625) {
            if (srcWidth < 1664) {
                resultSize = 1;
            } else if (srcWidth >= 1664 && srcWidth < 4990) {
                resultSize = 2;
            } else if (srcWidth >= 4990 && srcWidth < 10240) {
                resultSize = 4;
            } else {
                temp = srcWidth / 1280;
                resultSize = temp == 0 ? 1 : temp;
            }
        } else if (ratio <= 0.5625 && ratio > 0.5) {
            // Example: 3840x2160 gives ratio exactly 0.5625, so this branch applies and 3840/1280
            // yields 3.
            temp = srcWidth / 1280;
            resultSize = temp == 0 ? 1 : temp;
        } else {
            // For thinner images this equals ceil(short side / 1280); for example, 4000x1000 has
            // ratio 0.25, so 4000/5120 rounds up to 1.
            resultSize = (int) Math.ceil(srcWidth / (1280.0 / ratio));
        }

        Log.d("aaa", "computeSize:" + resultSize);
        return resultSize;
    }

    public void compress(CompressListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "527391b146985eb7928e8e2034ea94b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "527391b146985eb7928e8e2034ea94b6");
            return;
        }
        if (listener != null) {
            listener.onStart(sourcePath);
        }
        File file = new File(sourcePath);
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            // 文件大小在targetSize之内不压缩
            if (fin.available() < targetSize) {
                if (listener != null) {
                    listener.onFinish(sourcePath, sourcePath);
                }
                return;
            }
        } catch (Exception e) {
            // An exception here is only logged, and execution falls through to the compression
            // path.
            AnalyseUtils.a("b_an74lgy8", new AnalyseUtils.b().a("scene", "Engine_compress").a("message", e.getMessage()).a());
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    AnalyseUtils.a("b_an74lgy8", new AnalyseUtils.b().a("scene", "Engine_compress").a("message", e.getMessage()).a());
                }
            }
        }
        FileOutputStream fos = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            File file1 = new File(outputPath);
            // An existing file at outputPath is reported as the result without re-encoding.
            if (file1.isFile() && file1.exists()) {
                if (listener != null) {
                    listener.onFinish(sourcePath, outputPath);
                }
                return;
            }

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The first decode only fills in dimensions, which computeSampleSize needs before the
            // real decode at the chosen sample size.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, opt);
            opt.inSampleSize = computeSampleSize(opt);
            opt.inJustDecodeBounds = false;
            Bitmap image = BitmapFactory.decodeFile(sourcePath, opt);
            // 压缩图片格式
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            int quality = 90;
            byteArrayOutputStream = new ByteArrayOutputStream();
            // 循环判断压缩后图片是否超过targetSize, 压缩质量下限为50
            while (true) {
                // The reset keeps each size check to the latest encoding only.
                byteArrayOutputStream.reset();
                image.compress(format, quality, byteArrayOutputStream);
                Log.d("aaa", quality + "压缩等级(KB):" + byteArrayOutputStream.toByteArray().length / 1024);
                // 压缩等级大于50再压缩
                if (byteArrayOutputStream.toByteArray().length > targetSize && quality > 50) {
                    quality -= 10;
                } else {
                    break;
                }
            }

            // The bitmap is freed once its final bytes sit in the buffer.
            image.recycle();
            fos = new FileOutputStream(outputPath);
            fos.write(byteArrayOutputStream.toByteArray());
            fos.flush();

            if (listener != null) {
                listener.onFinish(sourcePath, outputPath);
            }
            return;
        } catch (Exception e) {
            AnalyseUtils.a("b_an74lgy8", new AnalyseUtils.b().a("scene", "Engine_compress").a("message", e.getMessage()).a());
            if (listener != null) {
                listener.onError(sourcePath, e);
            }
        } finally {
            // Both streams are closed whatever the outcome, and close failures are only logged.
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    AnalyseUtils.a("b_an74lgy8", new AnalyseUtils.b().a("scene", "Engine_compress").a("message", e.getMessage()).a());
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    AnalyseUtils.a("b_an74lgy8", new AnalyseUtils.b().a("scene", "Engine_compress").a("message", e.getMessage()).a());
                }
            }
        }
    }
}
