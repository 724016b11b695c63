package com.meituan.android.mtnb;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.android.mtnb.util.LogUtils;

/**
 * The bridge's own web page screen: opens the page named by the "url" query parameter of the
 * intent's data (or a "url" extra) in a web view whose prompt() calls go to a JsBridge.
 */
public class MTNBActivity extends AppCompatActivity {

    protected WebView webView;
    protected JsBridge jsBridge;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        jsBridge = new JsBridge();
        jsBridge.setActivity(this);
        jsBridge.setWebView(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (jsBridge.handleJsPrompt(message)) {
                    result.confirm("");
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical() && !TextUtils.isEmpty(data.getQueryParameter("url"))) {
            url = data.getQueryParameter("url");
        }
        if (TextUtils.isEmpty(url)) {
            LogUtils.d("MTNBActivity no url");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        jsBridge.onDestory();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
