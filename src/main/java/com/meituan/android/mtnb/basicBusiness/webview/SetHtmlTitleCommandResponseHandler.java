/*
 * A title response handler that passes the bridge to its parent and then sets isHtmlText to true,
 * which is its only difference from the plain-title handler.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.mtnb.JsBridge;
import com.meituan.robust.ChangeQuickRedirect;

public class SetHtmlTitleCommandResponseHandler extends AbstractSetTitleCommandResponseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SetHtmlTitleCommandResponseHandler(JsBridge jsBridge) {
        super(jsBridge);
        this.isHtmlText = true;
    }
}
