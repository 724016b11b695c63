package com.meituan.msc.modules.page.render.webview;

import android.content.Context;

import java.util.Map;

/**
 * Makes the WebViews of a runtime; the renderer that backs them is a host, set on the runtime by its owner.
 */
public interface WebViewFactory {
    IWebView createWebView(Context context, Map<String, Object> runtimeParams, String name);
}
