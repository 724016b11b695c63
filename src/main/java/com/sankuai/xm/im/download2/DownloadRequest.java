/*
 * One download order: URL, optional target path, token, priority and retry count; equality and
 * hashing use only downloadUrl, matching how DownloadManager keys its maps.
 */
package com.sankuai.xm.im.download2;

import android.text.TextUtils;

import com.sankuai.xm.im.data.MsgInfo;

public class DownloadRequest {
    public int priority = 1;
    public String downloadUrl;
    public String downloadPath;
    public String downloadToken;
    public MsgInfo msgInfo;
    public long stamp;
    /**
     * Raised by DownloadManager once per no-network pass.
     */
    public int retries;

    /**
     * 是否添加到下载队列中 (false时立即下载)
     */
    public boolean isAddQueue = true;

    public DownloadRequest(int priority, String url, String token) {
        this.priority = priority;
        this.downloadUrl = url;
        this.downloadToken = token;
        // Stamp is the creation time here, but the message's sstamp below.
        this.stamp = System.currentTimeMillis();
    }

    public DownloadRequest(int priority, String url, String token, MsgInfo msgInfo) {
        this.priority = priority;
        this.downloadUrl = url;
        this.downloadToken = token;
        this.msgInfo = msgInfo;
        // msgInfo must not be null here.
        this.stamp = msgInfo.sstamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadRequest that = (DownloadRequest) o;

        return TextUtils.equals(downloadUrl, that.downloadUrl);
    }

    @Override
    public int hashCode() {
        return downloadUrl != null ? downloadUrl.hashCode() : 0;
    }
}
