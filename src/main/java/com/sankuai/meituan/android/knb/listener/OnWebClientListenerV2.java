package com.sankuai.meituan.android.knb.listener;

import android.webkit.WebView;

/**
 * An {@link OnWebClientListener} that also hears each history entry the page adds.
 */
public interface OnWebClientListenerV2 extends OnWebClientListener {

    void doUpdateVisitedHistory(WebView view, String url, boolean isReload);
}
