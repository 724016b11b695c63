/*
 * Base class for bridge handlers: a request's JSON params and a result callback are set on an
 * instance, then handle() does the work and reports back through onSuccess or onFail.
 * createHandler builds a handler by reflection and sets those fields. When the class is a
 * RegisterEventHandler, it also sets the event publisher and container type. Callers must call
 * handle() themselves afterwards. With no callback set, results are dropped silently.
 */
package com.sankuai.xm.im.bridge.handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoEventResult;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.IProtoMethodResult;
import com.sankuai.xm.im.bridge.base.util.BridgeLog;

import org.json.JSONObject;

public abstract class IMBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw request params; subclasses read them with optString/optInt and check them for null
     * themselves.
     */
    public JSONObject mParams;
    /**
     * Receives the single success or failure result; it may be null, in which case reporting does
     * nothing.
     */
    public IProtoMethodResult mResult;

    /**
     * The class must have an accessible no-argument constructor. Any exception from creating or
     * wiring the instance is logged and null is returned, so callers must check for null.
     * eventResult and containerType are used only for RegisterEventHandler and its subclasses and
     * are ignored for other handlers.
     */
    public static <T extends IMBridgeHandler> T createHandler(Class<T> clazz, JSONObject params,
            IProtoEventResult eventResult, String containerType, IProtoMethodResult methodResult) {
        Object[] patchArgs = {clazz, params, eventResult, containerType, methodResult};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 1525046)) {
            return (T) PatchProxy.accessDispatch(patchArgs, null, redirect, 1525046);
        }
        try {
            T newInstance = clazz.newInstance();
            newInstance.setParams(params);
            newInstance.setResultCallback(methodResult);
            if (newInstance instanceof RegisterEventHandler) {
                ((RegisterEventHandler) newInstance).setContainerPublisher(eventResult);
                ((RegisterEventHandler) newInstance).setContainerType(containerType);
            }
            return newInstance;
        } catch (Exception e) {
            BridgeLog.e(e);
            return null;
        }
    }

    /**
     * Forwards the code and message to the callback as they are; no mapping to ProtoConst codes is
     * done here.
     */
    public void onFail(int code, String message) {
        Object[] patchArgs = {Integer.valueOf(code), message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 13778850)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 13778850);
        } else if (getResultCallback() != null) {
            getResultCallback().fail(code, message);
        }
    }

    /**
     * Passes the result object on without copying it.
     */
    public void onSuccess(JSONObject result) {
        Object[] patchArgs = {result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 120477)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 120477);
        } else if (getResultCallback() != null) {
            getResultCallback().success(result);
        }
    }

    public abstract void handle();

    public JSONObject getParams() {
        return this.mParams;
    }

    public IProtoMethodResult getResultCallback() {
        return this.mResult;
    }

    public void setParams(JSONObject params) {
        this.mParams = params;
    }

    public void setResultCallback(IProtoMethodResult resultCallback) {
        this.mResult = resultCallback;
    }
}
