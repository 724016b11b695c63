package com.sankuai.meituan.merchant.jsBridge;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.android.mtnb.JsBridge;

/**
 * Chrome client of MTNBWebviewActivity: page prompt() calls go to the bridge, the page title
 * (without the site suffix) shows when the intent gave none, and file inputs open the photo
 * dialog when the screen has one.
 */
public class JsWebChromeClient extends WebChromeClient {

    private final MTNBWebviewActivity activity;
    private final JsBridge jsBridge;

    public JsWebChromeClient(MTNBWebviewActivity activity, JsBridge jsBridge) {
        this.activity = activity;
        this.jsBridge = jsBridge;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (jsBridge != null && jsBridge.handleJsPrompt(message)) {
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (TextUtils.isEmpty(activity.pageTitle) && !TextUtils.isEmpty(title)) {
            activity.mTitleTv.setText(activity.titleSuffixPattern.matcher(title).replaceAll(""));
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (activity.photoDialog == null) {
            return false;
        }
        activity.uploadCallbacks = filePathCallback;
        activity.photoDialog.show();
        return true;
    }
}
