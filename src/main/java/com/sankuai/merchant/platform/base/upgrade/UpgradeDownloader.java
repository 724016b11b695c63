package com.sankuai.merchant.platform.base.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads an upgrade package through the system DownloadManager and reports its progress to the
 * request's listener. Each running download is polled once a second until it succeeds, fails or
 * passes its deadline; when the system downloader can't take the request the listener is asked to
 * fall back.
 */
public class UpgradeDownloader {

    private static final long POLL_INTERVAL = 1000L;

    private static volatile UpgradeDownloader instance;

    private final Context context;
    private final DownloadManager downloadManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Request> pending = new ConcurrentHashMap<>();

    public interface Listener {
        void onStart(long downloadId);

        void onProgress(long downloadId, int current, int total);

        void onComplete(long downloadId, String fileUri);

        void onFailed(long downloadId, int reason);

        void onFallback();

        void onTimeout(long downloadId);
    }

    public static final class Request {
        final Uri uri;
        final Listener listener;
        final String fileName;
        boolean showNotification;
        boolean allowMobileNetwork = true;
        long timeout = 180000L;
        long deadline;

        public Request(Uri uri, Listener listener) {
            this(uri, listener, null);
        }

        public Request(Uri uri, Listener listener, String fileName) {
            this.uri = uri;
            this.listener = listener;
            this.fileName = fileName;
        }

        public Request setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Request setAllowMobileNetwork(boolean allowMobileNetwork) {
            this.allowMobileNetwork = allowMobileNetwork;
            return this;
        }

        public Request setTimeout(int timeoutMillis) {
            this.timeout = timeoutMillis;
            return this;
        }
    }

    public static UpgradeDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (UpgradeDownloader.class) {
                if (instance == null) {
                    instance = new UpgradeDownloader(context);
                }
            }
        }
        return instance;
    }

    private UpgradeDownloader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Hands the request to the system downloader; returns its id, or -1 when the listener was
     * told to fall back.
     */
    public long enqueue(Request request) {
        if (request == null || request.uri == null) {
            return -1;
        }
        if (downloadManager == null) {
            fallback(request);
            return -1;
        }
        long id;
        try {
            DownloadManager.Request dmRequest = new DownloadManager.Request(request.uri);
            dmRequest.setNotificationVisibility(request.showNotification
                    ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    : DownloadManager.Request.VISIBILITY_HIDDEN);
            dmRequest.setAllowedNetworkTypes(request.allowMobileNetwork
                    ? DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE
                    : DownloadManager.Request.NETWORK_WIFI);
            String name = request.fileName;
            if (TextUtils.isEmpty(name)) {
                name = request.uri.getLastPathSegment();
            }
            if (TextUtils.isEmpty(name)) {
                name = "upgrade_" + System.currentTimeMillis() + ".apk";
            }
            dmRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            id = downloadManager.enqueue(dmRequest);
        } catch (Exception e) {
            fallback(request);
            return -1;
        }
        request.deadline = System.currentTimeMillis() + request.timeout;
        pending.put(id, request);
        if (request.listener != null) {
            request.listener.onStart(id);
        }
        schedulePoll(id);
        return id;
    }

    private void fallback(Request request) {
        if (request.listener != null) {
            request.listener.onFallback();
        }
    }

    private void schedulePoll(final long id) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                poll(id);
            }
        }, POLL_INTERVAL);
    }

    private void poll(long id) {
        Request request = pending.get(id);
        if (request == null) {
            return;
        }
        Listener listener = request.listener;
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
            if (cursor == null || !cursor.moveToFirst()) {
                pending.remove(id);
                if (listener != null) {
                    listener.onFailed(id, DownloadManager.ERROR_UNKNOWN);
                    listener.onFallback();
                }
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    pending.remove(id);
                    if (listener != null) {
                        listener.onComplete(id, cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                    }
                    return;
                case DownloadManager.STATUS_FAILED:
                    pending.remove(id);
                    if (listener != null) {
                        listener.onFailed(id, cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)));
                        listener.onFallback();
                    }
                    return;
                default:
                    if (listener != null) {
                        int current = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        listener.onProgress(id, current, total);
                    }
                    break;
            }
        } catch (Exception e) {
            // A failed query is retried on the next poll, until the deadline.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (System.currentTimeMillis() > request.deadline) {
            pending.remove(id);
            downloadManager.remove(id);
            if (listener != null) {
                listener.onTimeout(id);
            }
            return;
        }
        schedulePoll(id);
    }
}
