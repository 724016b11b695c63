package com.meituan.android.downloadmanager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.downloadmanager.callback.LoadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP on background threads, several at a time. A download writes into
 * dirPath under fileName (the last segment of the url when fileName is empty); when md5 is given,
 * a file whose digest differs is deleted and reported as a failure.
 */
public class MultiDownloadManager {
    private static final int TIMEOUT_MS = 30000;
    private static volatile MultiDownloadManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private MultiDownloadManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static MultiDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiDownloadManager.class) {
                if (instance == null) {
                    instance = new MultiDownloadManager(context);
                }
            }
        }
        return instance;
    }

    public void download(final String url, final String dirPath, final String fileName, final String md5,
                         final LoadCallback callback) {
        executor.execute(() -> run(url, dirPath, fileName, md5, callback));
    }

    private void run(String url, String dirPath, String fileName, String md5, LoadCallback callback) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dirPath)) {
            if (callback != null) {
                callback.onLoadFailure();
            }
            return;
        }
        String name = fileName;
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url.hashCode());
        }
        File dir = new File(dirPath);
        File target = new File(dir, name);
        HttpURLConnection connection = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new java.io.IOException("cannot create " + dirPath);
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("http " + code);
            }
            long total = connection.getContentLengthLong();
            if (callback != null) {
                callback.onLoadStart(total);
            }
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (callback != null) {
                        callback.onLoadProgress(done, total);
                    }
                }
            }
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(target))) {
                target.delete();
                if (callback != null) {
                    callback.onLoadFailure();
                }
                return;
            }
            if (callback != null) {
                callback.onLoadComplete(target.getAbsolutePath());
            }
        } catch (SocketTimeoutException e) {
            target.delete();
            if (callback != null) {
                callback.onLoadTimeout();
            }
        } catch (Exception e) {
            target.delete();
            if (callback != null) {
                callback.onLoadFailure();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String md5Of(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
