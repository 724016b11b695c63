package com.meituan.met.mercury.load.core;

import java.io.File;

/**
 * A downloaded resource: which one it is (business, name, version), where its file lies and
 * where it came from.
 */
public class DDResource {
    private String business;
    private String name;
    private String version;
    private String md5;
    private String localPath;
    private String productType;
    private boolean fromNet;
    private boolean preset;
    private boolean defaultPreset;
    private String url;
    private String tags;

    public DDResource() {
    }

    public DDResource(String business, String name, String version, String md5, String localPath) {
        this.business = business;
        this.name = name;
        this.version = version;
        this.md5 = md5;
        this.localPath = localPath;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /** Whether this copy was downloaded now rather than found on the device. */
    public boolean isFromNet() {
        return fromNet;
    }

    public void setFromNet(boolean fromNet) {
        this.fromNet = fromNet;
    }

    /** Whether this copy shipped inside the app. */
    public boolean isPreset() {
        return preset;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    /** Whether the copy on the device is there and whole (its file exists and is not empty). */
    public boolean isDefaultPreset() {
        return defaultPreset;
    }

    public void setDefaultPreset(boolean defaultPreset) {
        this.defaultPreset = defaultPreset;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isLocalCacheValid() {
        if (localPath == null || localPath.isEmpty()) {
            return false;
        }
        File file = new File(localPath);
        return file.exists() && (file.isDirectory() || file.length() > 0);
    }

    @Override
    public String toString() {
        return "DDResource{" + business + "/" + name + "@" + version + ", " + localPath + "}";
    }
}
