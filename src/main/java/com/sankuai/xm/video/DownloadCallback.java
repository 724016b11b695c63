/*
 * Reports download progress, failure with a code and message, or success with a file path.
 */
package com.sankuai.xm.video;

public interface DownloadCallback {
    void onFailure(int code, String message);

    void onProgress(int progress);

    void onSuccess(int code, String path);
}
