package com.meituan.android.downloadmanager.callback;

/**
 * 下载过程中进度回调。
 */
@Deprecated
public interface DownloadCallback {
    /**
     * 开始下载时调用
     */
    void onStart();

    /**
     * 下载进度更新回调
     *
     * @param progress 下载进度
     */
    void onProgress(long progress);

    /**
     * 下载进度更新回调
     *
     * @param current 下载量（byte）
     * @param total   期望下载量(byte)
     */
    void onProgressBytes(long current, long total);

    /**
     * 下载错误时回调
     *
     * @param msg 错误原因
     */
    void onError(String msg);

    /**
     * 下载成功后调用
     */
    void onComplete();
}
