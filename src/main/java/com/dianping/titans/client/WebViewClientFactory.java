package com.dianping.titans.client;

import android.content.Intent;

import com.dianping.titans.js.JsHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewClientFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WebViewClientFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9154dda69e2fa225a404e35c5bedcfd7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9154dda69e2fa225a404e35c5bedcfd7", new Class[0], Void.TYPE);
        }
    }

    public static TitansWebViewClient createClient(JsHost jsHost, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{jsHost, intent}, null, changeQuickRedirect, true, "82e278606f26c15f9384b6719dfe9b2b", 4611686018427387904L, new Class[]{JsHost.class, Intent.class}, TitansWebViewClient.class)) {
            return (TitansWebViewClient) PatchProxy.accessDispatch(new Object[]{jsHost, intent}, null, changeQuickRedirect, true, "82e278606f26c15f9384b6719dfe9b2b", new Class[]{JsHost.class, Intent.class}, TitansWebViewClient.class);
        } else if (intent.getDataString() != null && intent.getDataString().startsWith("dianping://efte")) {
            return new TitansOfflineWebViewClient(jsHost);
        } else {
            // Unlike the chrome factory, this branch passes no monitor.
            return new TitansWebViewClient(jsHost);
        }
    }
}
