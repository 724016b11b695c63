/*
 * Download result callback: a path on success, a code and message on failure.
 */
package com.meituan.doraemon.sdk.install;

public interface IDownloadCallback {

    void onDownloadSuccess(String path);

    void onDownloadFail(int code, String msg);
}
