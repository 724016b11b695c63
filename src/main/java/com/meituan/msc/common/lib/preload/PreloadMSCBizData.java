package com.meituan.msc.common.lib.preload;

/**
 * A mini program made ready ahead of use.
 */
public class PreloadMSCBizData {
    public String appId;
    public String targetPath;
    public boolean preloadWebView;
}
