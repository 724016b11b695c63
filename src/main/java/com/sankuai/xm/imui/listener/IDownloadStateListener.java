/*
 * Callbacks for a download keyed by url: progress percent, success with file path, or failure code
 * and message.
 */
package com.sankuai.xm.imui.listener;

public interface IDownloadStateListener {

    /**
     * @param percent 下载进度
     */
    void onProgress(String url, int percent);

    /**
     * 资源下载成功
     */
    void onSuccess(String url, String filePath);

    /**
     * download失败
     */
    void onFailure(String url, int code, String errorMsg);
}
