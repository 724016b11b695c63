/*
 * Callbacks report a download's progress, state changes, success, or failure with an error code,
 * each identified by source URL and target file path.
 */
package com.sankuai.xm.im.transfer.download;

public interface DownloadOperationListener {

    void onProgress(String url, String filePath, int progress);

    void onStateChanged(String url, String filePath, int state);

    void onSuccess(String url, String filePath);

    void onFailure(String url, String filePath, int errorCode, String msg);
}
