package com.meituan.msc.modules.preload;

import com.meituan.msi.annotations.MsiSupport;

/**
 * A finished preload: the program made ready, its page, and whether its web view was made ready too.
 */
@MsiSupport
public class PreloadResultData {
    public String appId;
    public String targetPath;
    public boolean preloadWebView;

    public PreloadResultData(String appId, String targetPath, boolean preloadWebView) {
        this.appId = appId;
        this.targetPath = targetPath;
        this.preloadWebView = preloadWebView;
    }

    public String getAppId() {
        return appId;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public boolean isPreloadWebView() {
        return preloadWebView;
    }
}
