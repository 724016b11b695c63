/*
 * Downloads a URL into a given file in one of two ways. startDownload hands the job to the
 * platform download service and stores the listener under the returned download id. A broadcast
 * receiver, registered on first use, reports each completion by looking up that listener and
 * checking the final status. startDownload2 instead fetches the file with OkHttp and reports from
 * the HTTP callback. getInstance hands out a lazily created shared instance holding the service
 * handle, the query, the listener map and the receiver flag; destory clears the map and
 * unregisters the receiver.
 */
package com.dianping.horai.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class DownloadManager {
    /**
     * When PatchProxy finds a replacement for a method through this field, that method dispatches
     * to it and skips its own body; every method below starts with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile DownloadManager instance;
    /**
     * Platform download service, looked up by the first startDownload; stopDownload does nothing
     * while it is null.
     */
    private android.app.DownloadManager downloader;
    /**
     * Recreated unfiltered on each startDownload; checkDownloadStatus narrows this same object to
     * one id, and the next startDownload discards it.
     */
    private android.app.DownloadManager.Query query;
    /**
     * Maps a platform download id to the listener waiting for it. Created on the first add; the
     * receiver removes each entry as it fires, so a listener is called at most once per id.
     */
    private HashMap<Long, DownloadListener> downloadListeners;
    private Context appContext;
    private DownloadReceiver downloadReceiver;
    /**
     * Ensures downloadReceiver is registered at most once and unregistered only while registered.
     */
    private boolean receiverRegistered;

    /**
     * Keeps the application context rather than the caller's, so the receiver registration and
     * service lookup are tied to the process and not to an activity.
     */
    public DownloadManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9b1816f6d6b7d3d7f1810804b9865b74", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9b1816f6d6b7d3d7f1810804b9865b74", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        appContext = context.getApplicationContext();
        downloadReceiver = new DownloadReceiver();
    }

    /**
     * Double-checked lazy creation on the volatile field; the context matters only on the first
     * call, and later calls return the existing instance unchanged.
     */
    public static DownloadManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "bb26066b948a18f6138fa9458891ea5c", 4611686018427387904L, new Class[]{Context.class}, DownloadManager.class)) {
            return (DownloadManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "bb26066b948a18f6138fa9458891ea5c", new Class[]{Context.class}, DownloadManager.class);
        }
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once: -1 with an immediate onError for an empty URL, otherwise 0 after queuing
     * the request. The outcome arrives later on an OkHttp worker thread, and success is reported
     * as onSuccess(0L) because there is no platform id.
     */
    public long startDownload2(String url, File file, DownloadListener listener) {
        if (PatchProxy.isSupport(new Object[]{url, file, listener}, this, changeQuickRedirect, false, "879a7adb6c9eb4ac9f2ca1cee4382f39", 4611686018427387904L, new Class[]{String.class, File.class, DownloadListener.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{url, file, listener}, this, changeQuickRedirect, false, "879a7adb6c9eb4ac9f2ca1cee4382f39", new Class[]{String.class, File.class, DownloadListener.class}, Long.TYPE)).longValue();
        }
        if (TextUtils.isEmpty(url)) {
            listener.onError("下载链接出错，请重启App重试");
            return -1;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.isSupport(new Object[]{call, e}, this, changeQuickRedirect, false, "a2651899af21267a93aceed7eb198508", 4611686018427387904L, new Class[]{Call.class, IOException.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{call, e}, this, changeQuickRedirect, false, "a2651899af21267a93aceed7eb198508", new Class[]{Call.class, IOException.class}, Void.TYPE);
                    return;
                }
                // Reached when no response was obtained at all, such as a connection or timeout
                // error.
                e.printStackTrace();
                Log.i("DOWNLOAD", "download failed");
                listener.onError("下载出错");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, "e049f3a4caf7b22207c050fe0badd540", 4611686018427387904L, new Class[]{Call.class, Response.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, "e049f3a4caf7b22207c050fe0badd540", new Class[]{Call.class, Response.class}, Void.TYPE);
                    return;
                }
                BufferedSink sink = null;
                try {
                    // A non-success HTTP status is reported as an error before the sink is opened,
                    // so the file is not touched.
                    if (!response.isSuccessful()) {
                        Log.i("DOWNLOAD", "download failed");
                        listener.onError("下载出错");
                        return;
                    }
                    // Opening the sink creates or truncates the file, then writeAll streams the
                    // whole body into it; any exception from here on goes to onError.
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    sink.close();
                    Log.i("DOWNLOAD", "download success");
                    listener.onSuccess(0L);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed");
                    listener.onError("下载出错");
                } finally {
                    // Releases the response in every path, including the early return for a failed
                    // status.
                    response.close();
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });
        return 0;
    }

    /**
     * Returns the platform download id on success, or 0 when the file already exists, another
     * download is running, or any step throws. onError fires for the first and last cases; the
     * running case only shows a toast.
     */
    public long startDownload(String url, File file, DownloadListener listener) {
        if (PatchProxy.isSupport(new Object[]{url, file, listener}, this, changeQuickRedirect, false, "3c95c44d8c5d90b7d18a2c37e2aa2e78", 4611686018427387904L, new Class[]{String.class, File.class, DownloadListener.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{url, file, listener}, this, changeQuickRedirect, false, "3c95c44d8c5d90b7d18a2c37e2aa2e78", new Class[]{String.class, File.class, DownloadListener.class}, Long.TYPE)).longValue();
        }
        // An existing destination is refused rather than overwritten.
        if (file.exists()) {
            listener.onError("文件已存在");
            return 0;
        }
        long id;
        try {
            if (downloader == null) {
                downloader = (android.app.DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            }
            // The query has no filter, so the cursor covers the downloads visible to this app, and
            // only the first row's status is checked.
            query = new android.app.DownloadManager.Query();
            Cursor cursor = downloader.query(query);
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
                // When that row is running, the call returns 0 with a toast and registers no
                // listener.
                if (android.app.DownloadManager.STATUS_RUNNING == status) {
                    cursor.close();
                    Toast.makeText(appContext, "下载任务已在后台进行中，无需重复下载", Toast.LENGTH_LONG).show();
                    return 0;
                }
            }
            cursor.close();
            Uri sourceUri = Uri.parse(url);
            // A missing scheme becomes "http", and the scheme is lowercased. Scheme, authority,
            // path and query are kept; only the fragment is dropped.
            String scheme = TextUtils.isEmpty(sourceUri.getScheme()) ? "http" : sourceUri.getScheme().toLowerCase(Locale.ROOT);
            // For example, an input with scheme HTTPS, query v=2 and a fragment comes out with
            // scheme https, the same ?v=2 and no fragment.
            String downloadUrl = scheme + "://" + sourceUri.getEncodedAuthority() + sourceUri.getEncodedPath()
                    + (sourceUri.getEncodedQuery() == null ? "" : "?" + sourceUri.getEncodedQuery());
            android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(downloadUrl));
            request.setDestinationUri(Uri.fromFile(file));
            IntentFilter filter = new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Registered before enqueue so that a completion broadcast cannot arrive before the
            // receiver is in place; it stays registered until destory.
            if (!receiverRegistered) {
                appContext.registerReceiver(downloadReceiver, filter);
                receiverRegistered = true;
            }
            // The listener is keyed by the id returned here; the receiver ignores completions for
            // ids without a listener.
            id = downloader.enqueue(request);
            addDownloadListener(id, listener);
        } catch (Exception e) {
            // Any failure, including a missing download service or a scheme the platform request
            // rejects, gives onError and a return of 0.
            listener.onError("下载出错");
            id = 0;
        }
        return id;
    }

    /**
     * Returns STATUS_SUCCESSFUL when the download finished, otherwise the COLUMN_REASON value (a
     * pause or error code), and 0 when no row matches. Uses the downloader and query set up by
     * startDownload.
     */
    public int checkDownloadStatus(long downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "57a98bbc3315e34410c7ad4b793cfa89", 4611686018427387904L, new Class[]{Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "57a98bbc3315e34410c7ad4b793cfa89", new Class[]{Long.TYPE}, Integer.TYPE)).intValue();
        }
        // Narrows the shared query to this id; the filter remains until startDownload replaces the
        // query.
        query.setFilterById(downloadId);
        Cursor c = downloader.query(query);
        int status_reason = 0;
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
            if (status == android.app.DownloadManager.STATUS_SUCCESSFUL) {
                c.close();
                status_reason = status;
            } else {
                status_reason = c.getInt(c.getColumnIndex(android.app.DownloadManager.COLUMN_REASON));
                c.close();
            }
        } else {
            c.close();
        }
        return status_reason;
    }

    /**
     * Removes the given downloads from the platform service, which cancels any still running.
     */
    public void stopDownload(long... ids) {
        if (PatchProxy.isSupport(new Object[]{ids}, this, changeQuickRedirect, false, "bc2d8cc9817e2f45a6815c180106322b", 4611686018427387904L, new Class[]{long[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ids}, this, changeQuickRedirect, false, "bc2d8cc9817e2f45a6815c180106322b", new Class[]{long[].class}, Void.TYPE);
            return;
        }
        if (downloader != null) {
            downloader.remove(ids);
        }
    }

    /**
     * The listener map is cleared and the receiver is unregistered; a later startDownload
     * registers it again.
     */
    public void destory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e35895b049610234d9fa77c77ac1532f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e35895b049610234d9fa77c77ac1532f", new Class[0], Void.TYPE);
        } else {
            if (downloadListeners != null) {
                downloadListeners.clear();
            }
            if (receiverRegistered) {
                appContext.unregisterReceiver(downloadReceiver);
                receiverRegistered = false;
            }
        }
    }

    /**
     * A second listener for the same id replaces the first.
     */
    public void addDownloadListener(long key, DownloadListener downloadListener) {
        if (PatchProxy.isSupport(new Object[]{new Long(key), downloadListener}, this, changeQuickRedirect, false, "b671cfc8cf524b89c94bad8c38bdbf04", 4611686018427387904L, new Class[]{Long.TYPE, DownloadListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(key), downloadListener}, this, changeQuickRedirect, false, "b671cfc8cf524b89c94bad8c38bdbf04", new Class[]{Long.TYPE, DownloadListener.class}, Void.TYPE);
            return;
        }
        if (downloadListeners == null) {
            downloadListeners = new HashMap<>();
        }
        downloadListeners.put(key, downloadListener);
    }

    public interface DownloadListener {
        void onSuccess(long id);

        void onError(String err);

        /** Percent done, 0 to 100; not every download reports it. */
        default void onProgress(float progress) {
        }
    }

    /**
     * Inner class, so it reads the outer listener map and calls checkDownloadStatus; startDownload
     * registers it and destory unregisters it.
     */
    class DownloadReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DownloadReceiver() {
            if (PatchProxy.isSupport(new Object[]{DownloadManager.this}, this, changeQuickRedirect, false, "32cf8de71d09bfc1f0984ff0b147e301", 4611686018427387904L, new Class[]{DownloadManager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DownloadManager.this}, this, changeQuickRedirect, false, "32cf8de71d09bfc1f0984ff0b147e301", new Class[]{DownloadManager.class}, Void.TYPE);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "c2b6e25b472c882fcf170fe4b9a6f786", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "c2b6e25b472c882fcf170fe4b9a6f786", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            String action = intent.getAction();
            // Broadcasts for ids with no stored listener are ignored, such as downloads started
            // elsewhere or already reported; a missing id extra reads as -1.
            if (android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action) && downloadListeners != null) {
                long id = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (!downloadListeners.containsKey(id)) {
                    return;
                }
                // The entry is removed before the status check, so a repeated broadcast for the
                // same id does nothing.
                DownloadListener downloadListener = downloadListeners.remove(id);
                int status = checkDownloadStatus(id);
                // Only STATUS_SUCCESSFUL counts as success; a pause or error reason, or 0 for a
                // row that no longer exists, goes to onError.
                if (android.app.DownloadManager.STATUS_SUCCESSFUL == status) {
                    downloadListener.onSuccess(id);
                } else {
                    downloadListener.onError("下载出错");
                }
            }
        }
    }
}
