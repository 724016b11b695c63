package com.meituan.android.downloadmanager.callback;

/**
 * Progress and outcome of one MultiDownloadManager download. Exactly one of onLoadTimeout,
 * onLoadFailure and onLoadComplete ends each download; they are called on the download thread.
 */
public interface LoadCallback {
    /** The server answered; expectedTotalSize is its content length, or -1 when it gave none. */
    void onLoadStart(long expectedTotalSize);

    void onLoadTimeout();

    void onLoadFailure();

    /** filePath is the absolute path of the finished file. */
    void onLoadComplete(String filePath);

    void onLoadProgress(long completedSize, long totalSize);
}
