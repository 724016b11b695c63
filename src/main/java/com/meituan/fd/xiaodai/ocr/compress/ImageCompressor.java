package com.meituan.fd.xiaodai.ocr.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.fd.xiaodai.ocr.OCRManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shrinks a photo before it is uploaded: decoded to at most MAX_SIDE pixels on its longer side and
 * written as JPEG into the OCR output folder, on a worker thread.
 */
public final class ImageCompressor {

    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 80;
    private static final ImageCompressor INSTANCE = new ImageCompressor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ImageCompressor() {
    }

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    public void compress(final String sourcePath, final CompressListener listener) {
        if (listener != null) {
            listener.onStart(sourcePath);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                Exception failure = null;
                try {
                    result = compressNow(sourcePath);
                } catch (Exception e) {
                    failure = e;
                }
                final String resultPath = result;
                final Exception error = failure;
                if (listener == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            listener.onSuccess(sourcePath, resultPath);
                        } else {
                            listener.onError(sourcePath, error);
                        }
                    }
                });
            }
        });
    }

    private static String compressNow(String sourcePath) throws IOException {
        if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).isFile()) {
            throw new IOException("no such photo: " + sourcePath);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer > MAX_SIDE * sample) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
        if (bitmap == null) {
            throw new IOException("photo can't be decoded: " + sourcePath);
        }
        String dir = OCRManager.getInstance().getOutputDir();
        File out = new File(dir != null ? dir : new File(sourcePath).getParent(),
                "compressed_" + System.currentTimeMillis() + "_" + new File(sourcePath).getName());
        OutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("photo can't be written: " + out);
            }
            stream.flush();
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
