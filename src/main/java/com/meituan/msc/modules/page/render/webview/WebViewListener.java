/*
 * Called with the web view's handle when the web view becomes ready.
 */
package com.meituan.msc.modules.page.render.webview;

public interface WebViewListener {
    void onWebViewReady(WebViewHandle webViewHandle);
}
