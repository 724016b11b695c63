/*
 * A title response handler that passes the bridge to its parent and then sets isHtmlText to false,
 * marking the title as plain text.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.mtnb.JsBridge;
import com.meituan.robust.ChangeQuickRedirect;

public class SetTitleCommandResponseHandler extends AbstractSetTitleCommandResponseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SetTitleCommandResponseHandler(JsBridge jsBridge) {
        super(jsBridge);
        this.isHtmlText = false;
    }
}
