/*
 * Hook that applies configuration to an Android WebView given to configWebView.
 */
package com.meituan.android.mrn.component.mrnwebview;

import android.webkit.WebView;

public interface MRNWebViewConfig {

    void configWebView(WebView webView);
}
