package com.dianping.titans.client;

import android.content.Intent;

import com.dianping.titans.js.JsHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebChromeClientFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WebChromeClientFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e1f7666a39f502a28acd74789cb5cb0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e1f7666a39f502a28acd74789cb5cb0", new Class[0], Void.TYPE);
        }
    }

    public static TitansWebChromeClient createClient(JsHost jsHost, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{jsHost, intent}, null, changeQuickRedirect, true, "a146b598f2a9fe4c698cde306198e4d1", 4611686018427387904L, new Class[]{JsHost.class, Intent.class}, TitansWebChromeClient.class)) {
            return (TitansWebChromeClient) PatchProxy.accessDispatch(new Object[]{jsHost, intent}, null, changeQuickRedirect, true, "a146b598f2a9fe4c698cde306198e4d1", new Class[]{JsHost.class, Intent.class}, TitansWebChromeClient.class);
        }
        // Passes a null monitor, so the standard client is built without an OnMonitorTitans.
        return createClient(jsHost, intent, null);
    }

    public static TitansWebChromeClient createClient(JsHost jsHost, Intent intent, OnMonitorTitans onMonitorTitans) {
        if (PatchProxy.isSupport(new Object[]{jsHost, intent, onMonitorTitans}, null, changeQuickRedirect, true, "05af544cee99ed27bd36e6710e3c9326", 4611686018427387904L, new Class[]{JsHost.class, Intent.class, OnMonitorTitans.class}, TitansWebChromeClient.class)) {
            return (TitansWebChromeClient) PatchProxy.accessDispatch(new Object[]{jsHost, intent, onMonitorTitans}, null, changeQuickRedirect, true, "05af544cee99ed27bd36e6710e3c9326", new Class[]{JsHost.class, Intent.class, OnMonitorTitans.class}, TitansWebChromeClient.class);
        } else if (intent.getDataString() != null && intent.getDataString().startsWith("dianping://efte")) {
            // The monitor is dropped on this branch; the offline client takes only jsHost.
            return new TitansOfflineWebChromeClient(jsHost);
        } else {
            return new TitansWebChromeClient(jsHost, onMonitorTitans);
        }
    }
}
