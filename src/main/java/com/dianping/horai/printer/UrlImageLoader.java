package com.dianping.horai.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image from its url for printing, on the calling (print worker) thread, scaled to the
 * width and height the slip gives it.
 */
public class UrlImageLoader {

    private static final int TIMEOUT_MS = 10000;

    public static ImageResult loadImage(String url, int width, int height) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            InputStream in = connection.getInputStream();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                return new ImageResult(null, new IllegalStateException("not an image: " + url));
            }
            if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return new ImageResult(bitmap, null);
        } catch (Exception e) {
            return new ImageResult(null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
