package com.meituan.android.downloadmanager;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.downloadmanager.callback.LoadCallback;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AppEnvironment2;

/**
 * Queues single-file downloads into the app's external files directory. Each enqueued request
 * gets an id, and its listener hears start, progress and one of complete (with a file:// uri),
 * failed or timeout. The transfer itself runs on MultiDownloadManager's threads.
 */
public class DownloadManager2 {
    /** Reason code given to onFailed when the transfer did not finish. */
    public static final int ERROR_DOWNLOAD_FAILED = 1000;

    private static volatile DownloadManager2 instance;
    private final AtomicLong nextId = new AtomicLong(1);

    public interface DownloadListener2 {
        void onProgress(long downloadId, int progress, int total);

        void onStart(long downloadId);

        void onTimeout(long downloadId);

        void onFailed(long downloadId, int reasonCode);

        void onComplete(long downloadId, String fileUri);
    }

    public static class DownloadRequest2 {
        final Uri uri;
        final DownloadListener2 listener;
        boolean showNotification = true;
        boolean visibleInDownloadsUi = true;

        public DownloadRequest2(Uri uri, DownloadListener2 listener) {
            this.uri = uri;
            this.listener = listener;
        }

        public DownloadRequest2 setShowNotification(boolean show) {
            this.showNotification = show;
            return this;
        }

        public DownloadRequest2 setVisibleInDownloadsUi(boolean visible) {
            this.visibleInDownloadsUi = visible;
            return this;
        }
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads request's uri to externalFilesDir + dirRelative + fileName and returns the id
     * that the listener's calls carry, or -1 when the application is not up yet (nothing is
     * downloaded then).
     */
    public long enqueue(DownloadRequest2 request, String dirRelative, String fileName) {
        Context context = AppEnvironment2.getApplication();
        if (context == null || request == null || request.uri == null) {
            return -1;
        }
        final long id = nextId.getAndIncrement();
        final DownloadListener2 listener = request.listener;
        File dir = new File(context.getExternalFilesDir(null) + (dirRelative == null ? "" : dirRelative));
        MultiDownloadManager.getInstance(context).download(request.uri.toString(), dir.getAbsolutePath(), fileName, "",
                new LoadCallback() {
                    @Override
                    public void onLoadStart(long expectedTotalSize) {
                        if (listener != null) {
                            listener.onStart(id);
                        }
                    }

                    @Override
                    public void onLoadTimeout() {
                        if (listener != null) {
                            listener.onTimeout(id);
                        }
                    }

                    @Override
                    public void onLoadFailure() {
                        if (listener != null) {
                            listener.onFailed(id, ERROR_DOWNLOAD_FAILED);
                        }
                    }

                    @Override
                    public void onLoadComplete(String filePath) {
                        if (listener != null) {
                            listener.onComplete(id, Uri.fromFile(new File(filePath)).toString());
                        }
                    }

                    @Override
                    public void onLoadProgress(long completedSize, long totalSize) {
                        if (listener != null && totalSize > 0) {
                            listener.onProgress(id, (int) (completedSize * 100 / totalSize), 100);
                        }
                    }
                });
        return id;
    }
}
