package com.meituan.msc.modules.page.render.webview;

import android.webkit.ValueCallback;

import unnamed.AbstractSessionInfo;

/**
 * A WebView that runs a program's script: objects exposed to its script by name, scripts evaluated with their
 * results, and its end.
 */
public interface IWebView {
    void addJavascriptInterface(Object object, String name);

    void evaluateJavascript(AbstractSessionInfo script, ValueCallback<String> resultCallback);

    void onDestroy();
}
