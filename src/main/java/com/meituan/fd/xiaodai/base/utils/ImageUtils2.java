package com.meituan.fd.xiaodai.base.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image helpers of the loan module's camera and verify pages: pictures (mask art, captured photos)
 * are decoded down-sampled to about the size they are shown at, so large art does not fill the
 * heap, and captured frames are written to files off the main thread.
 */
public final class ImageUtils2 {

    /** Told on the main thread when {@link #save} ends: null when the file was written. */
    public interface SaveCallback {
        void onResult(Exception exception);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Decoded pictures by source and size, up to an eighth of the heap. */
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private ImageUtils2() {
    }

    /** Shows the drawable resource decoded at about width x height, in the given pixel format. */
    public static void showBitmap(ImageView view, int resId, int width, int height, Bitmap.Config config) {
        if (view == null) {
            return;
        }
        Bitmap bitmap = decodeResource(view.getResources(), resId, width, height, config);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    public static void loadScaledImage(ImageView view, int resId, int width, int height) {
        loadScaledImage(view, resId, width, height, true);
    }

    /** Shows the resource decoded at about width x height; useCache keeps it for the next load. */
    public static void loadScaledImage(ImageView view, int resId, int width, int height, boolean useCache) {
        if (view == null) {
            return;
        }
        String key = "res:" + resId + ":" + width + "x" + height;
        Bitmap bitmap = useCache ? CACHE.get(key) : null;
        if (bitmap == null) {
            bitmap = decodeResource(view.getResources(), resId, width, height, Bitmap.Config.ARGB_8888);
            if (bitmap != null && useCache) {
                CACHE.put(key, bitmap);
            }
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    public static void setScaledImageResource(ImageView view, int resId, int width, int height) {
        loadScaledImage(view, resId, width, height, true);
    }

    public static void displayResource(ImageView view, int resId, int width, int height) {
        loadScaledImage(view, resId, width, height, true);
    }

    public static void displayFile(ImageView view, String path, int width, int height, boolean useCache) {
        loadImage(view, path, width, height, useCache);
    }

    /** Shows the picture file at path, decoded at about width x height (the whole picture for -1). */
    public static void loadImage(ImageView view, String path, int width, int height, boolean useCache) {
        if (view == null || path == null) {
            return;
        }
        File file = new File(path);
        Bitmap bitmap = loadFile(file, width, height, !useCache);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows the picture file; skipMemoryCache and skipDiskCache read it afresh (a file written again
     * under the same name), centerCrop fills the view instead of fitting it in.
     */
    public static void loadImage(ImageView view, File file, int width, int height,
                                 boolean skipMemoryCache, boolean skipDiskCache, boolean centerCrop) {
        if (view == null || file == null) {
            return;
        }
        Bitmap bitmap = loadFile(file, width, height, skipMemoryCache || skipDiskCache);
        if (bitmap != null) {
            view.setScaleType(centerCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            view.setImageBitmap(bitmap);
        }
    }

    /** Writes the bitmap to file as JPEG on a worker thread; the callback is told on the main thread. */
    public static void save(final Bitmap bitmap, final File file, final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                try {
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists() && !parent.mkdirs()) {
                        throw new IOException("无法创建目录: " + parent.getPath());
                    }
                    OutputStream out = new FileOutputStream(file);
                    try {
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                            throw new IOException("图片保存失败");
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    failure = e;
                }
                final Exception result = failure;
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            }
        }, "xiaodai-image-save").start();
    }

    private static Bitmap loadFile(File file, int width, int height, boolean fresh) {
        if (!file.isFile()) {
            return null;
        }
        String key = "file:" + file.getAbsolutePath() + ":" + file.lastModified() + ":" + width + "x" + height;
        Bitmap bitmap = fresh ? null : CACHE.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap != null && !fresh) {
            CACHE.put(key, bitmap);
        }
        return bitmap;
    }

    private static Bitmap decodeResource(Resources res, int resId, int width, int height, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;
        try {
            return BitmapFactory.decodeResource(res, resId, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The largest power of two that keeps the picture at least width x height (1 for no size). */
    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        if (width <= 0 || height <= 0 || options.outWidth <= 0 || options.outHeight <= 0) {
            return sample;
        }
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }
}
