package com.sankuai.meituan.merchant.jsBridge.webview;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.android.mtnb.JsBridge;

/**
 * Chrome client of NativeBridgeWebViewFragment: page prompt() calls go to the bridge, and file
 * inputs open the fragment's photo chooser, whose pick (or cancel) answers the input.
 */
public class BridgeWebChromeClient extends WebChromeClient {

    private final NativeBridgeWebViewFragment fragment;
    private final JsBridge jsBridge;

    public BridgeWebChromeClient(NativeBridgeWebViewFragment fragment, JsBridge jsBridge) {
        this.fragment = fragment;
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
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        fragment.filePathCallbacks = filePathCallback;
        fragment.showImageChooser();
        fragment.photoDialog.show();
        return true;
    }
}
