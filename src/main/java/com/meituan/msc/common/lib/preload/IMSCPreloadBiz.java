package com.meituan.msc.common.lib.preload;

import android.content.Context;

import unnamed.PreloadCallback2;

/**
 * What the host app may ask MSC to make ready before a mini program is opened.
 */
public interface IMSCPreloadBiz {
    /** Makes the program's runtime ready and, when given, its page. */
    void preloadBiz(Context context, String appId, String targetPath, PreloadCallback2 callback);

    /** Makes only the web view (the base of every page) ready for the program. */
    void preloadBizWebViewOnly(Context context, String appId, PreloadCallback2 callback);

    void preloadBiz(Context context, String appId, String targetPath, boolean preloadWebView, String scene, PreloadCallback2 callback);

    void preloadBiz(Context context, String appId, String targetPath, String extra, boolean preloadWebView, PreloadCallback2 callback);

    /** As preloadBiz, also from a process other than the main one. */
    void preloadMSCAppSupportSubProcessBiz(Context context, String appId, String targetPath, boolean preloadWebView, PreloadCallback2 callback);
}
