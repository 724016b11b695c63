/*
 * Process-wide holder for a single WebView, created eagerly as INSTANCE in the static initializer.
 * init() builds the WebView from the application context only when none exists, and its client
 * reacts to a lost render process by calling recreate(), which destroys the old view, clears the
 * field and runs init() again.
 */
package unnamed;

import android.support.annotation.RequiresApi;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WebViewHolder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public WebView webView;
    public static final WebViewHolder2 INSTANCE;

    static {
        com.meituan.android.paladin.a.c(-3023245784030887788L);
        INSTANCE = new WebViewHolder2();
    }

    public static WebViewHolder2 getInstance() {
        return INSTANCE;
    }

    public void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15416384)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15416384);
            return;
        }
        // Repeated calls do nothing while a WebView exists.
        if (this.webView == null) {
            try {
                this.webView = new WebView(AppEnvironment2.getApplication());
                this.webView.setWebViewClient(new WebViewClient() {
                    @Override
                    @RequiresApi(api = 26)
                    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
                        LogUtils8.debug("WebViewHolder onRenderProcessGone " + renderProcessGoneDetail.didCrash());
                        WebViewHolder2.this.recreate();
                        // Returning true tells the platform that the loss was handled, so the app
                        // process is not killed along with the renderer.
                        return true;
                    }
                });
            } catch (Throwable th) {
                // If the constructor throws, webView stays null and the next init call tries
                // again; the end log below is written either way.
                LogUtils8.logException(th, "WebViewHolder");
            }
            LogUtils8.debug("WebViewHolder init webview end.");
        }
    }

    public void recreate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13573533)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13573533);
            return;
        }
        LogUtils8.debug("WebViewHolder recreate");
        if (this.webView != null) {
            this.webView.destroy();
        }
        // Clearing the field is what lets init() build a fresh view instead of returning early.
        this.webView = null;
        init();
    }
}
