package com.sankuai.meituan.merchant.more;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sankuai.meituan.merchant.BaseActivity;

/**
 * Shows a web page of the older merchant screens: the "url" extra, or, without one, the "text"
 * extra (a notice) as a page. "title" names the screen, else the page's own title does. Opened
 * with "needResult", it answers RESULT_OK when closed.
 */
public class WebviewActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);

        final String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            String text = getIntent().getStringExtra("text");
            String html = "<html><body><p>" + Html.escapeHtml(text == null ? "" : text).replace("\n", "<br/>")
                    + "</p></body></html>";
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
        if (getIntent().getBooleanExtra("needResult", false)) {
            setResult(Activity.RESULT_OK);
        }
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
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
