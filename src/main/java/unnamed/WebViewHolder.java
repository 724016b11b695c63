/*
 * Keeps one lazily built WebView inside an eagerly created singleton. createWebView builds the
 * view on the application context only when none is held. It also sets a client that, when the
 * render process is lost, logs the event and rebuilds the view through recreate, which destroys
 * the old view first.
 */
package unnamed;

import android.support.annotation.RequiresApi;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WebViewHolder {
    static {
        com.meituan.android.paladin.a.c(2018420449883633553L);
    }

    public static final WebViewHolder INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    public WebView webView;

    static {
        // This static block runs after the one above, in source order.
        INSTANCE = new WebViewHolder();
    }

    public static WebViewHolder getInstance() {
        return INSTANCE;
    }

    public void createWebView() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 1618598)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 1618598);
            return;
        }
        // Further calls do nothing while a WebView is held.
        if (this.webView == null) {
            // If the WebView constructor throws, the error is logged and webView stays null, so a
            // later call tries again.
            try {
                this.webView = new WebView(AppEnvironment2.getApplication());
                this.webView.setWebViewClient(new WebViewClient() {
                    // Returning true tells the system the app handled the loss, so the app process
                    // keeps running; the callback exists only from API 26.
                    @Override
                    @RequiresApi(api = 26)
                    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
                        LogUtils8.debug("WebViewHolder onRenderProcessGone " + renderProcessGoneDetail.didCrash());
                        WebViewHolder.this.recreate();
                        return true;
                    }
                });
            } catch (Throwable th) {
                LogUtils8.logException(th, "WebViewHolder");
            }
            // Logged after every creation attempt, including failed ones.
            LogUtils8.debug("WebViewHolder init webview end.");
        }
    }

    public void recreate() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 187444)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 187444);
            return;
        }
        LogUtils8.debug("WebViewHolder recreate");
        if (this.webView != null) {
            this.webView.destroy();
        }
        // Cleared after destroy so that createWebView does not skip the rebuild.
        this.webView = null;
        createWebView();
    }
}
