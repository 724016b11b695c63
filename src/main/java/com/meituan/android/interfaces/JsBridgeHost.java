/*
 * Gives commands the host Activity, the WebView and a callback for response strings.
 */
package com.meituan.android.interfaces;

import android.app.Activity;
import android.webkit.WebView;

public interface JsBridgeHost {
    Activity getActivity();

    WebView getWebView();

    void jsResponseCallback(String response);
}
