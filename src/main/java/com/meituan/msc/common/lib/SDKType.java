package com.meituan.msc.common.lib;

/**
 * The web view kernel a page is loaded in: the system WebView, or the app's own bundled kernel.
 */
public enum SDKType {
    SYSTEM,
    MT_WEBVIEW
}
