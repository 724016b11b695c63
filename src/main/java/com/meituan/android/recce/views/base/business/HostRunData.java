package com.meituan.android.recce.views.base.business;

/**
 * What one Recce page runs: the bundle (name, version, offline path, bundle info) and the start
 * arguments handed to the bundle's runStart (component, business data, root view URL, saved state).
 */
public class HostRunData {
    private String bundleName;
    private String bundleVersion;
    private String path;
    private String bundleInfo;
    private boolean rebuild;
    private String component;
    private String businessData;
    private String rootViewURL;
    private String savedInstanceState;

    public HostRunData(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBundleInfo() {
        return bundleInfo;
    }

    public void setBundleInfo(String bundleInfo) {
        this.bundleInfo = bundleInfo;
    }

    /** True when the page is built again from a known offline version instead of the bundle info. */
    public boolean isRebuild() {
        return rebuild;
    }

    public void setRebuild(boolean rebuild) {
        this.rebuild = rebuild;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public String getBusinessData() {
        return businessData;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public String getRootViewURL() {
        return rootViewURL;
    }

    public void setRootViewURL(String rootViewURL) {
        this.rootViewURL = rootViewURL;
    }

    public String getSavedInstanceState() {
        return savedInstanceState;
    }

    public void setSavedInstanceState(String savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }
}
