package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.sankuai.meituan.android.knb.listener.OnWebClientListener;
import com.sankuai.meituan.android.knb.listener.h;
import com.sankuai.meituan.android.knb.listener.o;
import com.sankuai.merchant.h5.configuration.LoadFailListener;
import com.sankuai.merchant.h5.configuration.TitleListener;
import com.sankuai.merchant.h5.stat.WebStatCollector;

import java.util.Map;

/**
 * The web container as a screen's delegate, under its short (obfuscated) names: the screen hands
 * in its life-cycle (d = onCreate, a(inflater, container) = onCreateView, a(Bundle) =
 * onActivityCreated, j..n = onStart..onDestroy, o = back, c = save state) and its listeners.
 * The page's title, its load statistics and its load failures go to the listeners set here;
 * e publishes an app event to the page.
 */
public class z extends KNBWebCompat implements s, t {

    private final Activity activity;
    private TitleListener titleListener;
    private WebStatCollector collector;
    private LoadFailListener loadFailListener;
    private h finishHandler;

    public z(Activity activity) {
        this.activity = activity;
    }

    public void d(Bundle arguments) {
        onCreate(activity, arguments);
        setOnWebViewClientListener(new OnWebClientListener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                if (collector != null) {
                    collector.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(String url) {
                if (collector != null) {
                    collector.onPageFinished(url);
                }
                WebView webView = getWebView();
                if (titleListener != null && webView != null) {
                    titleListener.onReceivedTitle(webView.getTitle());
                }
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
                if (loadFailListener != null) {
                    loadFailListener.onLoadFail(errorCode, description, failingUrl);
                }
            }
        });
    }

    public void a(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public void a(WebStatCollector collector) {
        this.collector = collector;
    }

    public void a(LoadFailListener loadFailListener) {
        this.loadFailListener = loadFailListener;
    }

    @Override
    public void a(o progressListener) {
        setOnProgressChangeListener(progressListener);
    }

    @Override
    public void a(h finishHandler) {
        this.finishHandler = finishHandler;
    }

    @Override
    public void a(String url, Map<String, String> additionalHttpHeaders) {
        WebView webView = getWebView();
        if (webView == null || additionalHttpHeaders == null || additionalHttpHeaders.isEmpty()) {
            loadUrl(url);
        } else {
            webView.loadUrl(url, additionalHttpHeaders);
        }
    }

    public void e(String event) {
        publish(event);
    }

    public void a(Bundle savedInstanceState) {
        onActivityCreated(savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container);
    }

    public void j() {
        onStart();
    }

    public void k() {
        onResume();
    }

    public void l() {
        onPause();
    }

    public void m() {
        onStop();
    }

    public void n() {
        onDestroy();
    }

    /** Back: in the page's history first; when the page is left, the finish handler may keep it. */
    public void o() {
        WebView webView = getWebView();
        if ((webView != null && webView.canGoBack()) || finishHandler == null || !finishHandler.onFinish()) {
            onBackPressed();
        }
    }

    public void c(Bundle outState) {
        onSaveInstanceState(outState);
    }

    public void a(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void y() {
        appear();
    }

    public void z() {
        disAppear();
    }
}
