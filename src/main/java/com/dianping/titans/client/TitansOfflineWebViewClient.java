/*
 * Web view client that hides the title bar's progress bar each time a page starts loading, after
 * the parent has handled the page start.
 */
package com.dianping.titans.client;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.dianping.titans.js.JsHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitansOfflineWebViewClient extends TitansWebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TitansOfflineWebViewClient(JsHost jsHost) {
        super(jsHost);
        // Runs after super(jsHost), so the parent's setup happens whether or not the call is
        // dispatched.
        if (PatchProxy.isSupport(new Object[]{jsHost}, this, changeQuickRedirect, false, "7b937c594a2a8c4bf30e68ce7202b252", 4611686018427387904L, new Class[]{JsHost.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsHost}, this, changeQuickRedirect, false, "7b937c594a2a8c4bf30e68ce7202b252", new Class[]{JsHost.class}, Void.TYPE);
        }
    }

    @Override // com.dianping.titans.client.TitansWebViewClient, android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "5e2ce08ed5c7ccc22fbce0861e92a6d0", 4611686018427387904L, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "5e2ce08ed5c7ccc22fbce0861e92a6d0", new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
            return;
        }
        // Parent first, then hide: if the parent's handling shows the bar, the next line hides it
        // again for this page start.
        super.onPageStarted(view, url, favicon);
        this.jsHost.getTitleBarHost().showProgressBar(false);
    }
}
