/*
 * Describes one file download: where it comes from, where it is written, and the media message it
 * belongs to, if any, along with scheduling data such as priority, an ordering timestamp and retry
 * state. The two short constructors fill in defaults and delegate to the full one. The full
 * constructor turns a null URL or path into an empty string and, when a message is present, takes
 * the timestamp and a fallback token from it. Two requests are equal when their URL and local path
 * match, and hashCode uses only those two fields.
 */
package com.sankuai.xm.im.transfer.download;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.MediaMessage;

public class DownloadRequest implements Comparable<DownloadRequest> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7024929031594313794L);
    }

    public String url;
    public String localPath;
    public MediaMessage message;
    public int priority;
    public long tamp;
    public int retries;
    public boolean isAutoRetry;
    public String token;
    public int fileType;

    /**
     * Builds a request with no message. Priority is PRIORITY_REAL_TIME and the timestamp becomes
     * the current time, and both strategies' needDownload return true for it. The full
     * constructor, including its own redirect check, runs before this one's check.
     */
    public DownloadRequest(String url, String localPath, int fileType, boolean autoRetry,
            String token) {
        this(null, url, localPath, DownloadConstant.DownloadPriority.PRIORITY_REAL_TIME, fileType,
                autoRetry, token);
        Object[] objArr = {url, localPath, new Integer(fileType), new Byte(autoRetry ? (byte) 1 :
                (byte) 0), token};
        ChangeQuickRedirect changeQuickRedirect = DownloadRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8024381)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8024381);
        }
    }

    /**
     * Auto-retry is on and priority is real-time. The token comes from the message, or is null
     * when the message is null, in which case the full constructor falls back to the current time
     * for tamp.
     */
    public DownloadRequest(MediaMessage message, String url, String localPath, int fileType) {
        this(message, url, localPath, DownloadConstant.DownloadPriority.PRIORITY_REAL_TIME,
                fileType, true, message == null ? null : message.getToken());
        Object[] objArr = {message, url, localPath, new Integer(fileType)};
        ChangeQuickRedirect changeQuickRedirect = DownloadRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5882810)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5882810);
        }
    }

    /**
     * If a redirect handles this call, it returns before any assignment, and every field stays at
     * its default (null, 0 or false).
     */
    public DownloadRequest(MediaMessage message, String url, String localPath, int priority,
            int fileType, boolean autoRetry, String token) {
        Object[] objArr = {message, url, localPath, new Integer(priority),
                new Integer(fileType), new Byte(autoRetry ? (byte) 1 : (byte) 0), token};
        ChangeQuickRedirect changeQuickRedirect = DownloadRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3436865)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3436865);
            return;
        }
        this.message = message;
        this.priority = priority;
        // After construction URL and path are never null, so equals, hashCode and the URL scans in
        // DownloadHashMap can use them directly. setUrl and setLocalPath keep the same rule.
        this.localPath = localPath == null ? "" : localPath;
        this.url = url == null ? "" : url;
        this.retries = 0;
        this.fileType = fileType;
        this.isAutoRetry = autoRetry;
        // With a message, tamp is the message's getSts value, so the comparators order by message
        // time, and a null or empty token falls back to the message's token. Without a message,
        // tamp is wall-clock time and the token is kept as given, even when null.
        if (message != null) {
            this.tamp = message.getSts();
            token = TextUtils.isEmpty(token) ? message.getToken() : token;
            this.token = token;
        } else {
            this.tamp = System.currentTimeMillis();
            this.token = token;
        }
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = DownloadRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 262286)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 262286);
        } else {
            this.url = url == null ? "" : url;
        }
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect = DownloadRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4132375)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4132375);
        } else {
            this.localPath = path == null ? "" : path;
        }
    }

    public MediaMessage getMessage() {
        return this.message;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getTamp() {
        return this.tamp;
    }

    public int getRetries() {
        return this.retries;
    }

    /**
     * Only increments the counter; MAX_RETRIES_TIMES and the delay table in DownloadConstant are
     * not consulted here.
     */
    public void addRetries() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DownloadRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8749299)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8749299);
        } else {
            this.retries++;
        }
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Identity rests on URL plus local path only, so two requests for the same file with different
     * messages, priorities or tokens are equal.
     */
    @Override
    public boolean equals(Object o) {
        Object[] objArr = {o};
        ChangeQuickRedirect changeQuickRedirect = DownloadRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2466575)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2466575);
        }
        if (o instanceof DownloadRequest) {
            DownloadRequest downloadRequest = (DownloadRequest) o;
            return TextUtils.equals(this.url, downloadRequest.getUrl()) &&
                    TextUtils.equals(this.localPath, downloadRequest.getLocalPath());
        }
        return false;
    }

    /**
     * Matches equals by combining the same two fields. With a URL hash of h1 and a path hash of h2
     * the result is h1*31 + h2. The null branches cover fields that were set to null directly.
     */
    @Override
    public int hashCode() {
        return (this.url == null ? 0 : this.url.hashCode()) * 31
                + (this.localPath == null ? 0 : this.localPath.hashCode());
    }

    public int getFileType() {
        return this.fileType;
    }

    /**
     * Always returns 0, so every pair ties on natural order. The real ordering comes from the
     * comparators the download strategies supply.
     */
    @Override
    public int compareTo(@NonNull DownloadRequest o) {
        return 0;
    }

    public boolean isAutoRetry() {
        return this.isAutoRetry;
    }

    public void setAutoRetry(boolean autoRetry) {
        this.isAutoRetry = autoRetry;
    }
}
