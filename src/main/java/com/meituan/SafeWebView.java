package com.meituan;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView with the risky defaults switched off: pages loaded from file URLs may not read other
 * files or other origins, content:// and file:// access is off, and the JavaScript bridges the
 * platform used to add on its own (searchBoxJavaBridge_, accessibility, accessibilityTraversal)
 * are removed, so a page can't reach Java objects it was not given.
 */
public class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
        harden();
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        harden();
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        harden();
    }

    private void harden() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setSavePassword(false);
        }
    }
}
