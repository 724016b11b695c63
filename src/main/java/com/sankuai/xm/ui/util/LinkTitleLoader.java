/*
 * Loads a URL in a SafeWebView the loader keeps to itself, only to learn the page title, and
 * reports the outcome through LinkMessageLoadCallBack. loadUrl calls onPrepare, replaces any
 * earlier view with a fresh one, attaches clients and starts an asynchronous load. The first title
 * or error to arrive is reported, after which stopLoading halts the view and detaches both
 * clients, so later events from it are no longer forwarded. Each loader holds one view at a time,
 * and a new loadUrl call abandons a load that is still running.
 */
package com.sankuai.xm.ui.util;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.SafeWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinkTitleLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used to construct each new SafeWebView.
     */
    private Context context;

    /**
     * The view of the latest load; it is null until loadUrl first gets past its null check.
     */
    private SafeWebView webView;

    public LinkTitleLoader(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "52f2dc0fb0f9c66aafdb5a201dcc83a6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "52f2dc0fb0f9c66aafdb5a201dcc83a6", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    public void loadUrl(String url, LinkMessageLoadCallBack callBack) {
        if (PatchProxy.isSupport(new Object[]{url, callBack}, this, changeQuickRedirect, false, "36108fa83f85b21040077a3e88331b0f", 4611686018427387904L, new Class[]{String.class, LinkMessageLoadCallBack.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, callBack}, this, changeQuickRedirect, false, "36108fa83f85b21040077a3e88331b0f", new Class[]{String.class, LinkMessageLoadCallBack.class}, Void.TYPE);
            return;
        }
        // A null URL returns before onPrepare and leaves any load in progress untouched.
        if (url == null) {
            return;
        }
        if (callBack != null) callBack.onPrepare();
        // Detaches the previous view's clients and destroys it before it is replaced, so its late
        // events no longer reach the earlier callback. On the first call webView is null and
        // nothing happens.
        stopLoading(webView);
        // destroy frees the old view after its clients are detached; a destroyed WebView must not
        // be used again.
        if (webView != null) webView.destroy();
        webView = new SafeWebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebChromeClient(new WebChromeClient() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (PatchProxy.isSupport(new Object[]{view, title}, this, changeQuickRedirect, false, "3a6c38205c862551b28f20775e571b6c", 4611686018427387904L, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, title}, this, changeQuickRedirect, false, "3a6c38205c862551b28f20775e571b6c", new Class[]{WebView.class, String.class}, Void.TYPE);
                    return;
                }
                super.onReceivedTitle(view, title);
                // Only the first title of a load is passed on, because stopLoading right after
                // detaches this client.
                if (callBack != null) callBack.onReceivedTitle(title);
                stopLoading(view);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "ea0ad693f869d325a96523606ad67b2e", 4611686018427387904L, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "ea0ad693f869d325a96523606ad67b2e", new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error ends the attempt, and no title is reported for that load
                // afterwards.
                if (callBack != null) callBack.onReceivedError();
                stopLoading(view);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (PatchProxy.isSupport(new Object[]{view, handler, error}, this, changeQuickRedirect, false, "6b19b64b4ec6fd14b13849084eda5456", 4611686018427387904L, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, handler, error}, this, changeQuickRedirect, false, "6b19b64b4ec6fd14b13849084eda5456", new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE);
                    return;
                }
                // 证书无效时不继续加载，按加载失败处理
                handler.cancel();
                // An SSL failure reaches the caller through the same onReceivedError, so it cannot
                // be told apart from other errors.
                if (callBack != null) callBack.onReceivedError();
                stopLoading(view);
            }
        });
        // Returns at once; the outcome arrives later through the clients above.
        webView.loadUrl(url);
    }

    private void stopLoading(WebView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dee4d0be7dafb745623c6134198f6864", 4611686018427387904L, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dee4d0be7dafb745623c6134198f6864", new Class[]{WebView.class}, Void.TYPE);
            return;
        }
        // This checks the field, not the argument, so it skips only before any view exists.
        // Callers pass either the current view or the view that fired the event.
        if (webView == null) return;
        view.stopLoading();
        // With both clients removed, later events from this view no longer reach callBack.
        view.setWebViewClient(null);
        view.setWebChromeClient(null);
    }

    /**
     * Receives the results of loadUrl: onPrepare once for each non-null URL, then at most one of
     * onReceivedTitle or onReceivedError for that load.
     */
    public interface LinkMessageLoadCallBack {
        void onPrepare();

        void onReceivedTitle(String title);

        void onReceivedError();
    }

}
