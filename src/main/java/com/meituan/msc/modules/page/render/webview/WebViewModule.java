package com.meituan.msc.modules.page.render.webview;

import android.content.Context;

import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.StringErrorCallback;

/**
 * The web view side of a mini program runtime: readies a web view with the base package before the first
 * page needs it. The web view renderer itself is a host outside this build, so readying means a web view is
 * made ahead of use and the base package is found unpacked on disk.
 */
public class WebViewModule {

    /**
     * Readies a web view for pages of the base package; the callback gets the package's folder, or an error
     * when the package is not on disk.
     */
    public void preInjectWebViewResource(Context context, PackageInfoWrapper basePackage, boolean forceReload,
                                         StringErrorCallback callback) {
        String path = basePackage != null ? basePackage.getLocalPath() : null;
        if (path == null || !new File(path).exists()) {
            if (callback != null) {
                callback.onError(new FileNotFoundException("base package not on disk: " + path));
            }
            return;
        }
        WebViewCacheManager.getInstance().preCreateWebView(context, WebViewCacheManager.WebViewCreateScene.CREATE_AT_PRELOAD,
                "preload_webview");
        if (callback != null) {
            callback.onReceiveValue(path);
        }
    }
}
