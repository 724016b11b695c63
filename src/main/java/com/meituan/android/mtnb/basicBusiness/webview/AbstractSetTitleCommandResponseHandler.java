package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.mtnb.JsAbstractWebviewCodeResponseHandler;
import com.meituan.android.mtnb.JsBridge;

import unnamed.JsMessage;
import unnamed.JsViewListener;

/**
 * Shows the title a page set on the screen hosting its web view, as plain or HTML text. The
 * answer the page gets when the title is tapped travels along as the callback.
 */
public abstract class AbstractSetTitleCommandResponseHandler extends JsAbstractWebviewCodeResponseHandler {

    protected boolean isHtmlText;

    public AbstractSetTitleCommandResponseHandler(JsBridge jsBridge) {
        super(jsBridge);
    }

    @Override
    protected void onHanderResult(JsMessage message) {
        JsViewListener listener = jsBridge.getJsViewListener();
        if (listener == null || !isSameWebview(message)) {
            return;
        }
        String title = getResultData(message, String.class);
        if (isHtmlText) {
            listener.onSetHtmlTitle(title, getDataString(message));
        } else {
            listener.onSetTitle(title, getDataString(message));
        }
    }
}
