/*
 * Upload callback giving a URL on success, or a code and message.
 */
package com.meituan.doraemon.api.net.upload;

public interface UploadFileListener {
    void onSuccess(String url);
    void onFail(int code, String msg);
}
