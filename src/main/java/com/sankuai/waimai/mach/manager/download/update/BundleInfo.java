package com.sankuai.waimai.mach.manager.download.update;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One Mach template bundle as the update service lists it and the local bundle record keeps it:
 * its name, id, type ("1" for a Mach Pro bundle), version and where to fetch it. Serializable, so
 * the record's list can be deep-copied.
 */
@Keep
public class BundleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String machId;
    public String bundleType;
    public String version;
    public String url;
    public String md5;

    public String getName() {
        return name;
    }

    public String getMachId() {
        return machId;
    }

    public String getBundleType() {
        return bundleType;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
