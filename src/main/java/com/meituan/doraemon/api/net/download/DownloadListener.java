/*
 * Download callback giving a base64 string and total size, or an error string.
 */
package com.meituan.doraemon.api.net.download;

public interface DownloadListener {
    //下载成功后返回调用离线包zip文件所需要的base64字符串
    void onSuccess(String base64, int totalSize);

    void onFail(String error);
}
