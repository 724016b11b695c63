package com.meituan.android.dz.ugc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image and video helpers of the UGC media module: loading a picture from a web address or a
 * file, cropping, flipping and turning bitmaps, and a video's cover frame.
 */
public class MediaUtils {
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface DownloadCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed(String error);
    }

    /**
     * Loads the picture at path (http(s) address, file:// URI or file path) off the main thread and
     * answers on the main thread. False, and no answer, when path is empty.
     */
    public static boolean downloadImage(final String path, final DownloadCallback callback) {
        if (TextUtils.isEmpty(path) || callback == null) {
            return false;
        }
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            String error = null;
            try {
                bitmap = load(path);
                if (bitmap == null) {
                    error = "decode failed: " + path;
                }
            } catch (IOException e) {
                error = e.toString();
            }
            final Bitmap result = bitmap;
            final String message = error;
            MAIN.post(() -> {
                if (result != null) {
                    callback.onLoaded(result);
                } else {
                    callback.onFailed(message);
                }
            });
        });
        return true;
    }

    private static Bitmap load(String path) throws IOException {
        if (URLUtil.isNetworkUrl(path)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        }
        String filePath = URLUtil.isFileUrl(path) ? Uri.parse(path).getPath() : path;
        return BitmapFactory.decodeFile(filePath);
    }

    /** The part (x, y, width, height) of the bitmap, scaled by scale. */
    public static Bitmap cropAndScaleBitmap(Bitmap bitmap, int x, int y, int width, int height, float scale) {
        x = Math.max(0, Math.min(x, bitmap.getWidth() - 1));
        y = Math.max(0, Math.min(y, bitmap.getHeight() - 1));
        width = Math.max(1, Math.min(width, bitmap.getWidth() - x));
        height = Math.max(1, Math.min(height, bitmap.getHeight() - y));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, x, y, width, height, matrix, true);
    }

    /** The bitmap mirrored left-right (horizontal) and/or top-bottom (vertical). */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.postScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap turned clockwise by degrees. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the first frame of the video at videoPath as a JPEG to thumbPath; true when written. */
    public static boolean saveVideoThumbnail(String videoPath, String thumbPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return false;
            }
            File file = new File(thumbPath);
            try (OutputStream out = new FileOutputStream(file)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
