/*
 * Holds the settings and results for one log upload as public mutable fields, along with an
 * optional list of file slices. Each method first asks PatchProxy whether a patch is registered
 * for its numeric id and, if so, returns the patch's result instead of running its own body.
 * Callers check the object with isValid and duplicate it with copy or clone.
 */
package com.dianping.networklog.upload;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;

import unnamed.UnionTags;

@Deprecated
public class UploadInfo implements Cloneable {
    /**
     * A static hook shared by every method and by LogFileEntry's constructor; each call passes it
     * to PatchProxy along with that method's own id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean realtime;
    public String uploadUrl;
    public String url;
    public String localPath;
    public String remotePath;
    public boolean finished;
    public boolean success;
    public String errorMessage;
    public int retries;
    public String accessToken;
    public boolean deleted;

    public String appKey;
    public String appVersion;
    public String deviceId;
    public String userId;
    public long timestamp;
    public String networkType;

    public int priority;
    public boolean encrypted;
    public boolean compressed;
    public boolean zipped;
    public int maxSize;

    public int sampleRate;

    public UnionTags config;

    public String sessionId;
    public int pageSize;
    public List<LogFileEntry> logFiles;

    static {
        com.meituan.android.paladin.a.c(1916884059355777557L);
    }

    public String getVersion() {
        return "4";
    }

    public UploadInfo copy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 13664098)) {
            return (UploadInfo) PatchProxy.accessDispatch(objArr, this, redirect, 13664098);
        }
        try {
            // Object.clone copies only the fields, so the original and the copy share the same
            // logFiles list and config object.
            return (UploadInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable.
            throw new AssertionError();
        }
    }

    public boolean isValid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Because && binds tighter than ||, the object is invalid if appKey or appVersion is
        // empty, or if both localPath and deviceId are empty. For example, appKey "k", appVersion
        // "1", an empty localPath and deviceId "d" give true.
        return PatchProxy.isSupport(objArr, this, redirect, 13708438) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 13708438))
                .booleanValue() : (TextUtils.isEmpty(this.appKey) || TextUtils.isEmpty(this.appVersion) || TextUtils.isEmpty(this.localPath) && TextUtils.isEmpty(this.deviceId)) ? false : true;
    }

    @Override
    public Object clone() {
        // Routing through copy means the patch hook also covers clone.
        return copy();
    }

    static class LogFileEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        public File file;
        public String fileName;
        public int length;
        public int offset;

        public LogFileEntry(File file, int offset, int length, String fileName) {
            Object[] objArr = {file, Integer.valueOf(offset), Integer.valueOf(length), fileName};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 10862258)) {
                PatchProxy.accessDispatch(objArr, this, redirect, 10862258);
                // When a patch handles the call, this constructor leaves all four fields at their
                // defaults.
                return;
            }
            this.file = file;
            this.offset = offset;
            this.length = length;
            this.fileName = fileName;
        }
    }
}
