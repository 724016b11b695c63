package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * A dialect voice pack for order broadcasts: its id (-9999 is the built-in default voice), name,
 * version, download address and package size in bytes.
 */
@Keep
public class DialectModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public String name;
    public long version;
    public String downloadUrl;
    public long size;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
