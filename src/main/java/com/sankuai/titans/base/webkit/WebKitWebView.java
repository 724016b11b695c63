package com.sankuai.titans.base.webkit;

import android.content.Context;
import android.webkit.WebView;

import com.sankuai.titans.protocol.webcompat.IWebView;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): the
 * container's web view, here Android's own WebView.
 */
public class WebKitWebView implements IWebView {
    private final WebView webView;

    public WebKitWebView(Context context) {
        webView = new WebView(context);
    }

    public WebView getWebView() {
        return webView;
    }
}
