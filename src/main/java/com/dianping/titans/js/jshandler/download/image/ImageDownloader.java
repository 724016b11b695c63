package com.dianping.titans.js.jshandler.download.image;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.sankuai.meituan.android.knb.bean.ErrorInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a page's image (an http(s) url or a base64 data url) into the public Pictures folder and
 * has the media scanner add it to the gallery; the callback, on the main thread, gets the file path.
 */
public class ImageDownloader {
    private static final int ERR_PARAM = 520;
    private static final int ERR_DOWNLOAD = 521;
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageDownloader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void download(final String url, final DownloadImageJsHandler.DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            deliver(callback, null, new ErrorInfo(ERR_PARAM, "imageUrl is empty"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = save(url);
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                    deliver(callback, file.getAbsolutePath(), null);
                } catch (Exception e) {
                    deliver(callback, null, new ErrorInfo(ERR_DOWNLOAD, "download failed: " + e.getMessage()));
                }
            }
        }, "knb-image-download").start();
    }

    private File save(String url) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        if (url.startsWith("data:")) {
            int comma = url.indexOf(',');
            if (comma < 0 || !url.substring(0, comma).endsWith(";base64")) {
                throw new IOException("unsupported data url");
            }
            String ext = extension(url.substring(5, comma));
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ext);
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(Base64.decode(url.substring(comma + 1), Base64.DEFAULT));
            } finally {
                out.close();
            }
            return file;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("http " + code);
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + extension(connection.getContentType()));
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }

    private static String extension(String mime) {
        if (mime != null) {
            if (mime.contains("png")) {
                return ".png";
            }
            if (mime.contains("gif")) {
                return ".gif";
            }
            if (mime.contains("webp")) {
                return ".webp";
            }
        }
        return ".jpg";
    }

    private void deliver(final DownloadImageJsHandler.DownloadCallback callback, final String path, final ErrorInfo error) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(path);
                }
            }
        });
    }
}
