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
 * Told of a web page's life. A boolean answer of true means the plug-in has handled the event
 * and the container does nothing more with it; a response other than null is served in place of
 * the network's.
 */
public interface IWebPageLifeCycle {

    /** The container is about to load the address. */
    boolean onWebUrlLoad(ITitansWebPageContext webPageContext, WebUrlLoadParam param);

    boolean onWebOverrideUrlLoading(ITitansWebPageContext webPageContext, WebOverrideUrlLoadingParam param);

    WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext webPageContext, WebResourceRequest request);

    WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext webPageContext, String url);

    void onWebPageStarted(ITitansWebPageContext webPageContext, String url, Bitmap favicon);

    void onWebPageFinish(ITitansWebPageContext webPageContext);

    void onWebReceivedError(ITitansWebPageContext webPageContext, String url, int code, String message);

    boolean onWebReceivedSslError(ITitansWebPageContext webPageContext, SslErrorHandler handler, SslError error);

    boolean onShowFileChooser(ITitansWebPageContext webPageContext, IWebView webView, ValueCallback<Uri[]> filePathCallback,
                              WebChromeClient.FileChooserParams fileChooserParams);

    boolean openFileChooser(ITitansWebPageContext webPageContext, ValueCallback<Uri> valueCallback, String acceptType, String capture);
}
