package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

/**
 * Hears the web page's loading: start, finish, errors, and each navigation, which the listener
 * takes over by returning true from shouldOverrideUrlLoading.
 */
public interface OnWebClientListener {

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    boolean shouldOverrideUrlLoading(String url);

    void onReceivedSslError(SslErrorHandler handler, SslError error);

    void onReceivedError(int errorCode, String description, String failingUrl);
}
