/*
 * Download listener that hands any file the WebView would download to another app through an
 * ACTION_VIEW intent for its URL. A failure, such as no app to handle the intent, is silently
 * ignored.
 */
package com.sankuai.meituan.merchant.jsBridge;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class MTNBWebviewActivity$2 implements DownloadListener {
    final MTNBWebviewActivity activity;

    MTNBWebviewActivity$2(MTNBWebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
