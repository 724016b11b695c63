package com.meituan.android.mercury.msc.adaptor.bean;

import com.meituan.met.mercury.load.core.DDResource;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Meta info of one mini program release as the package service answers it: the app, the
 * published version, where the answer came from, and the code packages (main package and the
 * sub-packages keyed by the page root they serve).
 */
public class MSCAppMetaInfo {
    private String appId;
    private String version;
    private String publishId;
    private String buildId;
    private boolean isPreset;
    /** 0 network, 1 local cache, 2 network degraded to the S3 copy. */
    private int from;
    private DDResource mainPackage;
    private Map<String, DDResource> subPackages = new LinkedHashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getBuildId() {
        return buildId;
    }

    public boolean getIsPreset() {
        return isPreset;
    }

    public int getFrom() {
        return from;
    }

    public DDResource getMainPackage() {
        return mainPackage;
    }

    /** Sub-package resources by page root (e.g. "pages/order/"). */
    public Map<String, DDResource> getSubPackages() {
        return subPackages;
    }

    @Override
    public String toString() {
        return "MSCAppMetaInfo{appId=" + appId + ", version=" + version + ", publishId=" + publishId + "}";
    }
}
