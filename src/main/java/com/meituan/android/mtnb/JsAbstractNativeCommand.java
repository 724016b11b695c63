package com.meituan.android.mtnb;

import unnamed.JsCommand;
import unnamed.JsMessage;

/**
 * A bridge command run on the native side. onExecute returns the answer's data (status OK
 * unless it set another code); a null return answers nothing yet, and the command answers later
 * through respond.
 */
public abstract class JsAbstractNativeCommand implements JsCommand {

    protected JsBridge jsBridge;

    @Override
    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void execute(JsMessage message) {
        Object result = onExecute(message);
        if (result != null) {
            message.setData(result);
            if (message.getCode() == 0) {
                message.setCode(JsConsts.OK);
            }
            respond(message);
        }
    }

    protected abstract Object onExecute(JsMessage message);

    /** The handler the answer goes through; null answers the page directly. */
    protected JsAbstractResponseHandler getResponseHandler() {
        return null;
    }

    protected void respond(JsMessage message) {
        if (jsBridge == null) {
            return;
        }
        JsAbstractResponseHandler handler = getResponseHandler();
        if (handler != null) {
            handler.handerResult(message);
        } else {
            jsBridge.jsResponseCallback(JsAbstractResponseHandler.getDataString(message));
        }
    }
}
