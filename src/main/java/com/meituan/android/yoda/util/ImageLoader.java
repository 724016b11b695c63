package com.meituan.android.yoda.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the small item pictures of a verify page. init starts the loader's worker thread and
 * release stops it; load fetches and decodes a picture on that thread and sets it on the main
 * thread, if the image view is still alive and still waiting for that address.
 */
public final class ImageLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ExecutorService sExecutor;

    private ImageLoader() {
    }

    public static synchronized void init() {
        if (sExecutor == null || sExecutor.isShutdown()) {
            sExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public static synchronized void release() {
        if (sExecutor != null) {
            sExecutor.shutdownNow();
            sExecutor = null;
        }
    }

    public static void load(final String url, final WeakReference<ImageView> target) {
        ImageView view = target == null ? null : target.get();
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setTag(view.getId(), url);
        ExecutorService executor;
        synchronized (ImageLoader.class) {
            executor = sExecutor;
        }
        if (executor == null) {
            return;
        }
        executor.execute(() -> {
            final Bitmap bitmap = fetch(url);
            if (bitmap == null) {
                return;
            }
            MAIN.post(() -> {
                ImageView imageView = target.get();
                if (imageView != null && url.equals(imageView.getTag(imageView.getId()))) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
