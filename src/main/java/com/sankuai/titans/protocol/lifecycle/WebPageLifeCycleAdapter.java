package com.sankuai.titans.protocol.lifecycle;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.utils.SslErrorHandler;
import com.sankuai.titans.protocol.webcompat.IWebView;

/**
 * {@link IWebPageLifeCycle} that leaves every event to the container (handles nothing, serves
 * nothing); plug-ins override the callbacks they need.
 */
public class WebPageLifeCycleAdapter implements IWebPageLifeCycle {

    @Override
    public boolean onWebUrlLoad(ITitansWebPageContext webPageContext, WebUrlLoadParam param) {
        return false;
    }

    @Override
    public boolean onWebOverrideUrlLoading(ITitansWebPageContext webPageContext, WebOverrideUrlLoadingParam param) {
        return false;
    }

    @Override
    public WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext webPageContext, WebResourceRequest request) {
        return null;
    }

    @Override
    public WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext webPageContext, String url) {
        return null;
    }

    @Override
    public void onWebPageStarted(ITitansWebPageContext webPageContext, String url, Bitmap favicon) {
    }

    @Override
    public void onWebPageFinish(ITitansWebPageContext webPageContext) {
    }

    @Override
    public void onWebReceivedError(ITitansWebPageContext webPageContext, String url, int code, String message) {
    }

    @Override
    public boolean onWebReceivedSslError(ITitansWebPageContext webPageContext, SslErrorHandler handler, SslError error) {
        return false;
    }

    @Override
    public boolean onShowFileChooser(ITitansWebPageContext webPageContext, IWebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public boolean openFileChooser(ITitansWebPageContext webPageContext, ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        return false;
    }
}
