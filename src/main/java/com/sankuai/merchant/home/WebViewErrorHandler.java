/*
 * Receives web view load errors from the Titans UI layer and passes all four error details to the
 * popup activity's dismissPopup, unless a registered patch takes over the call first.
 */
package com.sankuai.merchant.home;

import android.view.View;

import com.dianping.titans.ui.TitansUIManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WebViewErrorHandler implements TitansUIManager.ReceivedErrorListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final GlobalPopupActivity popupActivity;

    public WebViewErrorHandler(GlobalPopupActivity popupActivity) {
        this.popupActivity = popupActivity;
    }

    @Override
    public void onReceivedError(View webView, int errorCode, String errorInfo, String failingUrl) {
        // The arguments are packed into an array, with errorCode boxed as an Integer, so a patch
        // gets the same four values; if one handles the call, dismissPopup here is skipped.
        if(PatchProxy.isSupport(new Object[]{webView, new Integer(errorCode), errorInfo, failingUrl}, this, changeQuickRedirect, false, "242f7607d42cbfecec4b14d0166fe57e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{webView, new Integer(errorCode), errorInfo, failingUrl}, this, changeQuickRedirect, false, "242f7607d42cbfecec4b14d0166fe57e");
            return;
        }

        popupActivity.dismissPopup(webView, errorCode, errorInfo, failingUrl);
    }
}
