/*
 * Stand-in for Tencent Cloud's UGC video upload SDK (com.tencent.qcloud.ugc), which no registry
 * serves: the listener an upload reports to.
 */
package com.tencent.qcloud.ugc;

public interface TVCUploadListener {
    void onSucess(String fileId, String playUrl, String coverUrl);

    void onFailed(int errCode, String errMsg);

    void onProgress(long currentSize, long totalSize);
}
