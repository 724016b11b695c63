package com.sankuai.meituan.merchant.jsBridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of MTNBWebviewActivity: web links load in place, the page left behind going
 * on the back history; links of other schemes open the app's own screens.
 */
public class JsWebViewClient extends WebViewClient {

    private final MTNBWebviewActivity activity;

    public JsWebViewClient(MTNBWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            if (activity.currentUrl != null && !activity.currentUrl.equals(url)) {
                activity.history.add(activity.currentUrl);
            }
            return false;
        }
        if ("javascript".equalsIgnoreCase(scheme)) {
            return false;
        }
        MTNBWebviewActivity.openInternalPageIn(activity, uri);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.currentUrl = url;
    }
}
