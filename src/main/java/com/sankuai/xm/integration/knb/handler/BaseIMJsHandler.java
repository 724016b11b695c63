package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoMethodResult;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;

import org.json.JSONObject;

/**
 * Base of the IM SDK's KNB bridge methods: a page's call runs {@link #innerExe()}, which reads the
 * call's arguments with {@link #args()} and answers the page through {@link #methodResult()}.
 */
public abstract class BaseIMJsHandler extends BaseJsHandler {

    /** Does the work of the bridge method. */
    public abstract void innerExe();

    @Override
    public void exec() {
        innerExe();
    }

    /** The arguments the page passed. */
    public JSONObject args() {
        return jsBean().argsJson == null ? new JSONObject() : jsBean().argsJson;
    }

    /** Answers the page: success with the result object, failure with its code and message. */
    public IProtoMethodResult methodResult() {
        return new IProtoMethodResult() {
            @Override
            public void success(JSONObject data) {
                jsCallback(data);
            }

            @Override
            public void fail(int code, String message) {
                BridgeLog.e("%s fail, code: %s, msg: %s", BaseIMJsHandler.this.getClass().getName(), code, message);
                jsCallbackError(code, message);
            }
        };
    }
}
