package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.ssologin.retrofit.IBaseView;

import unnamed.SsoJsBridge;

/**
 * The web page screen of the SSO login: opens a page of the login flow (agreements, help, the
 * assisted sign-in page for a token) and lets SsoJsBridge answer the page's ssoapp:// calls; the
 * bridge sets the result and finishes the screen.
 */
public class CommonWebViewActivity extends FragmentActivity implements IBaseView {

    public static final String KEY_URL = "intent_key_url";
    public static final String KEY_TITLE = "intent_key_title";
    public static final String KEY_LOGIN_DATA = "intent_key_login_data";

    private WebView webView;
    private SsoJsBridge bridge;
    private String loginData;

    public static void open(Activity activity, String url) {
        startWithTitle(activity, url, null);
    }

    public static void openUrl(Activity activity, String url) {
        open(activity, url);
    }

    public static void start(Activity activity, String url) {
        open(activity, url);
    }

    public static void launch(Activity activity, String url) {
        open(activity, url);
    }

    public static void launchH5(Activity activity, String url) {
        open(activity, url);
    }

    public static void startWithTitle(Activity activity, String url, String title) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * Opens the assisted sign-in page (the URL the server handed out for it); the page's result
     * comes back to the caller.
     */
    public static void openForAuth(Activity activity, String authUrl) {
        if (activity == null || TextUtils.isEmpty(authUrl)) {
            return;
        }
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra(KEY_URL, authUrl);
        intent.putExtra(KEY_LOGIN_DATA, authUrl);
        activity.startActivityForResult(intent, 10001);
    }

    public static void startWithToken(Activity activity, String token) {
        openForAuth(activity, token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(KEY_URL);
        String title = intent.getStringExtra(KEY_TITLE);
        loginData = intent.getStringExtra(KEY_LOGIN_DATA);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        bridge = new SsoJsBridge(this, webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE)) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {
                return bridge.handleUrl(loadingUrl);
            }
        });
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    /** The login data (the assisted page) this page was opened with, or null for a plain page. */
    public String getLoginData() {
        return loginData;
    }

    /**
     * The page reports the account is now associated: the login screen comes back so the user
     * signs in with it (the bridge then closes this page).
     */
    public void onAssociateSuccess() {
        JTLoginActivity.launch(this);
    }

    private android.app.ProgressDialog progressDialog;

    @Override
    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new android.app.ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** The service is degraded: back to the login screen. */
    @Override
    public void needDegraded() {
        hideProgress();
        JTLoginActivity.launch(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        if (bridge != null) {
            bridge.destroy();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
