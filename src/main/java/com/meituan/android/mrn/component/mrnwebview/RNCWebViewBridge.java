/*
 * Forwards string messages from page script to a MRNTitansWebViewWrapper: the constructor stores
 * the wrapper and postMessage hands each message to its onMessage. Both methods first ask
 * PatchProxy whether a patch applies, and if so pass their arguments to it and return without
 * running their own body.
 */
package com.meituan.android.mrn.component.mrnwebview;

import android.webkit.JavascriptInterface;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RNCWebViewBridge {
    static {
        a.c(-6332327010777513356L);
    }

    public static final String JAVASCRIPT_INTERFACE = "MRNWebView";
    public static ChangeQuickRedirect changeQuickRedirect;
    public MRNTitansWebViewWrapper mContext;

    public RNCWebViewBridge(MRNTitansWebViewWrapper c) {
        Object[] os = {c};
        ChangeQuickRedirect changeQuickRedirect = RNCWebViewBridge.changeQuickRedirect;
        // Robust hot-patch dispatch
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14759700)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14759700);
            return;
        }
        // When the patch path above returns early, this assignment is skipped and mContext keeps
        // its previous value.
        mContext = c;
    }

    /**
     * On Android API 17 and later, only methods carrying this annotation can be called from page
     * script.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        Object[] os = {message};
        ChangeQuickRedirect changeQuickRedirect = RNCWebViewBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4770090)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4770090);
            return;
        }
        // The WebView calls this method on its own background thread rather than the UI thread.
        mContext.onMessage(message);
    }
}
