/*
 * Web chrome client that hides the title bar's progress bar on every progress update, after the
 * parent client has handled the update.
 */
package com.dianping.titans.client;

import android.webkit.WebView;

import com.dianping.titans.js.JsHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitansOfflineWebChromeClient extends TitansWebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TitansOfflineWebChromeClient(JsHost jsHost) {
        super(jsHost);
        // The patch check can only run after super(jsHost), so the parent's setup happens whether
        // or not the call is dispatched.
        if (PatchProxy.isSupport(new Object[]{jsHost}, this, changeQuickRedirect, false, "88706a10bc8f26f8f5beb5877bd28108", 4611686018427387904L, new Class[]{JsHost.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsHost}, this, changeQuickRedirect, false, "88706a10bc8f26f8f5beb5877bd28108", new Class[]{JsHost.class}, Void.TYPE);
        }
    }

    @Override // com.dianping.titans.client.TitansWebChromeClient, android.webkit.WebChromeClient
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, "552576c52c38f2d93861399cadb1b777", 4611686018427387904L, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, "552576c52c38f2d93861399cadb1b777", new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The parent runs first, so within this method the hide call below has the last word on
        // the progress bar for each update, up to and including 100.
        super.onProgressChanged(view, newProgress);
        this.jsHost.getTitleBarHost().showProgressBar(false);
    }
}
