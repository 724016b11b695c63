/*
 * Describes one download: its URL, target path, priority, retry count, optional message and a
 * timestamp used for ordering. Equality and hashing use only downloadUrl, so two requests for the
 * same URL count as one, whatever their priority or path.
 */
package com.sankuai.xm.pub.download2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.data.PubMsgInfo;

/**
 * Description:下载请求
 */

public class DownloadRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String downloadUrl;//下载地址
    public String downloadPath;//下载存储路径
    public int priority = 1;//下载优先级
    public boolean isAddQueue = false;//标记任务是否插入队列
    public int retries;//下载失败重试次数
    public PubMsgInfo msgInfo;
    /**
     * Creation time, or the message's sstamp when a message is given; the strategies' comparators
     * order equal-priority requests by it, smaller first.
     */
    public long stamp;
    public String downloadToken;

    public DownloadRequest(int priority, String downloadUrl, String token) {
        this.priority = priority;
        this.downloadUrl = downloadUrl;
        this.downloadToken = token;
        this.stamp = System.currentTimeMillis();
    }

    public DownloadRequest(int priority, String downloadUrl, String token, PubMsgInfo msgInfo) {
        this.priority = priority;
        this.downloadUrl = downloadUrl;
        this.downloadToken = token;
        this.msgInfo = msgInfo;
        // msgInfo must be non-null here, because its sstamp is read right away.
        this.stamp = msgInfo.sstamp;
    }

    @Override
    public boolean equals(Object o) {
        // When a patch is registered for this method, the patch's result is returned instead of
        // running the body below.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 7244, new Class[]{Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, 7244, new Class[]{Object.class}, boolean.class);
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DownloadRequest that = (DownloadRequest) o;

        // TextUtils.equals treats two null URLs as equal, which matches hashCode returning 0 for a
        // null URL.
        return TextUtils.equals(downloadUrl, that.downloadUrl);
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7245, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7245, new Class[0], int.class);
        }
        return downloadUrl != null ? downloadUrl.hashCode() : 0;
    }
}
