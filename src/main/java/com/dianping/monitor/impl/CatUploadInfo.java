/*
 * Holds an upload target as a URL and a version number, with a validity check and value-based
 * equality and hashing. Each method first asks PatchProxy.isSupport whether a replacement is
 * registered on changeQuickRedirect. If so, it returns the result of accessDispatch and skips its
 * own body.
 */
package com.dianping.monitor.impl;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CatUploadInfo {
    /**
     * Static, shared by all instances, and passed to every PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;
    public int version;

    public CatUploadInfo(String url, int version) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(version)}, this, changeQuickRedirect, false, "2e308b3bd27b9643093bc1e11255bab6", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(version)}, this, changeQuickRedirect, false, "2e308b3bd27b9643093bc1e11255bab6", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            // Returning here skips the field assignments, so url stays null and version stays 0
            // when dispatch handles construction.
            return;
        }
        this.url = url;
        this.version = version;
    }

    public boolean isValid() {
        // Valid only with a non-empty url and a version above zero, so version 0 or an empty url
        // fails.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbea8ccf8db9169b5f4264b7620ba5ac", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbea8ccf8db9169b5f4264b7620ba5ac", new Class[0], Boolean.TYPE)).booleanValue() : !TextUtils.isEmpty(this.url) && this.version > 0;
    }

    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "daaed83ab73a96a37c1a0d450d73c961", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "daaed83ab73a96a37c1a0d450d73c961", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (!(o instanceof CatUploadInfo)) {
            return false;
        }
        CatUploadInfo another = (CatUploadInfo) o;
        // A null url makes this false for any argument, including this same instance; otherwise
        // url and version must both match.
        return this.url != null && this.url.equals(another.url) && another.version == this.version;
    }

    public int hashCode() {
        // A null url hashes to -1; otherwise the hash is url's hash plus version, so objects that
        // are equal above get equal hashes.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bfb59c2e2cea0393c528b3257c66252", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bfb59c2e2cea0393c528b3257c66252", new Class[0], Integer.TYPE)).intValue() : this.url == null ? -1 : this.url.hashCode() + this.version;
    }
}
