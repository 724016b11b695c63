/*
 * Fetches a web page's title by loading its URL into a SafeWebView with JavaScript on and
 * reporting through LinkMessageLoadCallBack. loadUrl calls onPrepare, discards any earlier view
 * and builds a fresh one. Its chrome client passes on the title, and its view client passes on a
 * load error. After either event stopLoading stops that view and detaches both clients, so each
 * view reports at most once. The context from the constructor creates every view, and the webView
 * field holds the view of the latest call.
 */
package com.sankuai.xm.imui.common.util;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.SafeWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinkTitleLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private SafeWebView webView;

    public LinkTitleLoader(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c1001863652229dae0a34d7fc11e6214", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c1001863652229dae0a34d7fc11e6214");
            return;
        }
        this.context = context;
    }

    public void loadUrl(String url, final LinkMessageLoadCallBack callBack) {
        if (PatchProxy.isSupport(new Object[]{url, callBack}, this, changeQuickRedirect, false, "1305385aa103d8108593f93ba6079143", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, callBack}, this, changeQuickRedirect, false, "1305385aa103d8108593f93ba6079143");
            return;
        }
        // A null url does nothing at all, not even onPrepare; a null callBack is allowed because
        // each call on it is checked first.
        if (url != null) {
            if (callBack != null) {
                callBack.onPrepare();
            }
            // Stops the previous view, detaches its clients and destroys it, so an earlier load
            // reports nothing further. On the first call the field is still null and nothing happens.
            stopLoading(webView);
            if (webView != null) {
                webView.destroy();
            }
            webView = new SafeWebView(context);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // This charset is used only when a page does not declare its own.
            webSettings.setDefaultTextEncodingName("utf-8");

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (PatchProxy.isSupport(new Object[]{view, title}, this, changeQuickRedirect, false, "84d077d048850b8a799ef4153e6ba2c8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view, title}, this, changeQuickRedirect, false, "84d077d048850b8a799ef4153e6ba2c8");
                        return;
                    }
                    super.onReceivedTitle(view, title);
                    if (callBack != null) {
                        callBack.onReceivedTitle(title);
                    }
                    // Clearing the chrome client here means only the first title this view reports
                    // reaches callBack, and clearing the view client means no later error is
                    // passed on either.
                    stopLoading(view);
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "570df52fbb7adb3d49f1e66c235ec72d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "570df52fbb7adb3d49f1e66c235ec72d");
                        return;
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (callBack != null) {
                        callBack.onReceivedError();
                    }
                    stopLoading(view);
                }
            });

            webView.loadUrl(url);
        }
    }

    /**
     * For each non-null url: onPrepare once, then at most one of onReceivedTitle or
     * onReceivedError, and neither if another loadUrl replaces the view first.
     */
    public interface LinkMessageLoadCallBack {
        void onPrepare();

        void onReceivedTitle(String title);

        void onReceivedError();
    }

    private void stopLoading(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, this, changeQuickRedirect, false, "cf91b18a207cd6783ea83bd348f4bf29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{webView}, this, changeQuickRedirect, false, "cf91b18a207cd6783ea83bd348f4bf29");
            return;
        }
        // Acts only once the field holds a view, which is never so before the first load; the
        // argument, not the field, is stopped and detached, so a callback stops the view that
        // fired it.
        if (this.webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
        }
    }
}
