package com.meituan.android.mtnb;

import com.meituan.android.interfaces.f;

import unnamed.JsMessage;

/**
 * A response handler that can tell whether an answer belongs to the web view its bridge is on
 * now (the page may have moved on while a command ran).
 */
public abstract class JsAbstractWebviewCodeResponseHandler extends JsAbstractResponseHandler {

    public JsAbstractWebviewCodeResponseHandler(JsBridge jsBridge) {
        super(jsBridge);
    }

    /** Answers of this kind always come from a bridge call, so they are JsMessages. */
    @Override
    protected final void onHanderResult(f message) {
        onHanderResult((JsMessage) message);
    }

    protected abstract void onHanderResult(JsMessage message);

    protected boolean isSameWebview(JsMessage message) {
        return jsBridge.getWebView() != null && message.getWebviewCode() == jsBridge.getWebviewCode();
    }
}
