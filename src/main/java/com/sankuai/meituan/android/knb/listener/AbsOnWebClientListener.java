package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

/**
 * An {@link OnWebClientListener} that takes over no navigation and refuses pages whose certificate
 * fails; subclasses add what they need.
 */
public abstract class AbsOnWebClientListener implements OnWebClientListener {

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }
}
