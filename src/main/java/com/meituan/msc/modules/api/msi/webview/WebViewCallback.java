/*
 * Receives events dispatched from a web view, and plain string messages.
 */
package com.meituan.msc.modules.api.msi.webview;

public interface WebViewCallback {
    void dispatchEvent(String str, Object obj, int i, String str2);

    void onMessage(String str);
}
