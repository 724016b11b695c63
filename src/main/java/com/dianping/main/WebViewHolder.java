/*
 * Holds one shared WebView, built on the application context and rebuilt whenever its render
 * process dies. initWebView creates the view only while the field is null and attaches a client
 * whose onRenderProcessGone calls recreateWebView. recreateWebView destroys the old view, clears
 * the field and calls initWebView again.
 */
package com.dianping.main;

import android.support.annotation.RequiresApi;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.platform.utils.LogUtils2;

public final class WebViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in the static initializer, so getInstance never returns null.
     */
    private static final WebViewHolder instance;

    static {
        com.meituan.android.paladin.b.a("2be7e6f3ea24e45cfdeca309c400a4c8");
        instance = new WebViewHolder();
    }

    public static WebViewHolder getInstance() {
        return instance;
    }

    /**
     * Null until construction succeeds; recreateWebView sets it back to null before rebuilding.
     */
    private WebView webView;

    public void initWebView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the call is dispatched there and
        // none of the body below runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0122618b207a1cffea1e21d7ee6746ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0122618b207a1cffea1e21d7ee6746ca");
        } else if (webView == null) {
            try {
                // The application context keeps the view from being tied to any Activity's
                // lifetime.
                webView = new WebView(MerchantEnv.getApplication());
                webView.setWebViewClient(new WebViewClient() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @RequiresApi
                    @Override
                    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                        Object[] objArr = {view, detail};
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "93012a45929d05c55b864c9936715455", 4611686018427387904L)) {
                            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "93012a45929d05c55b864c9936715455");
                        }
                        LogUtils2.logMessage("WebViewHolder onRenderProcessGone " + detail.didCrash());
                        // The render process is gone, so the held WebView is unusable; build a fresh one.
                        WebViewHolder.this.recreateWebView();
                        // Returning true tells the platform the loss was handled, so the app
                        // process is not terminated.
                        return true;
                    }
                });
            } catch (Throwable e) {
                // If the WebView constructor throws, webView stays null and a later initWebView
                // call tries again.
                LogUtils2.logException(e, "WebViewHolder");
            }
            // Logged whether or not construction succeeded.
            LogUtils2.logMessage("WebViewHolder init webview end.");
        }
    }

    public void recreateWebView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b725efc359f2ad5c783872b4043c22c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b725efc359f2ad5c783872b4043c22c4");
            return;
        }
        LogUtils2.logMessage("WebViewHolder recreate");
        if (webView != null) {
            webView.destroy();
        }
        // Clearing the field is needed because initWebView builds a view only when webView is
        // null.
        webView = null;
        initWebView();
    }

}
