package com.sankuai.xm.ui.service;

/**
 * Screen-side listener for file downloads. ListenerManager holds these by key, and
 * IMClientListenerImpl forwards each download callback to all of them.
 */
public interface DownloadUIListener {
    /**
     * 下载进度回调
     */
    void onProgress(String url, int progress);

    /**
     * 下载成功回调
     */
    void onSuccess(String url, String path);

    /**
     * 下载失败回调
     */
    void onFailure(String url, int errorCode, String reason);
}
