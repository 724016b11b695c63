/*
 * Callbacks through which a download reports progress and its final state.
 */
package com.dianping.horai.utils.download;

public interface DownloadListener {
    void onProgress(int progress);
    void onSuccess();
    void onFailed();
    void onPaused();
    void onCanceled();
}
