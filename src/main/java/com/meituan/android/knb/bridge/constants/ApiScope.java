package com.meituan.android.knb.bridge.constants;

/** Where a KNB bridge API acts: on the app, on the web view, or on the window (page). */
public enum ApiScope {
    APP,
    WEBVIEW,
    WINDOW
}
