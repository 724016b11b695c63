package com.sankuai.meituan.merchant.jsBridge.webview;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of NativeBridgeWebViewFragment: web links load in place, the page left
 * behind going on the back history; links of other schemes go to the fragment's own routes.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final NativeBridgeWebViewFragment fragment;

    public BridgeWebViewClient(NativeBridgeWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            if (fragment.currentPageUrl != null && !fragment.currentPageUrl.equals(url)) {
                fragment.urlHistory.add(fragment.currentPageUrl);
            }
            return false;
        }
        if ("javascript".equalsIgnoreCase(scheme)) {
            return false;
        }
        fragment.handleUriRoute(uri);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.currentPageUrl = url;
    }
}
