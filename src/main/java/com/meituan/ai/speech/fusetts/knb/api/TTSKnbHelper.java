/*
 * Turns TTS outcomes into replies on a bridge call. Success and action results are built as
 * JsResult objects, while failures go through the handler's own error callback.
 */
package com.meituan.ai.speech.fusetts.knb.api;

import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TTSKnbHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7794708222461456139L);
    }

    /**
     * Used for repeated progress events. The event code goes into errorCode, with the success
     * message and the event name as data, and the result object is passed to actionCallback
     * without serialization.
     */
    public static void callActionEvent(DelegatedJsHandler<?, ?> host, int eventCode, String eventName){
        Object[] args = {host, new Integer(eventCode), eventName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4353803)) {
            PatchProxy.accessDispatch(args, null, redirect, 4353803);
            return;
        }
        final JsResult<Object> ttResult = new JsResult<>();

        ttResult.errorCode = eventCode;
        ttResult.errorMsg = FuseTTSKnbConstants.SUCCESS_MSG;
        ttResult.setData(eventName);

        ((DelegatedJsHandler) host).actionCallback(ttResult);
    }

    /**
     * Replies with errorCode 1 and the success message. Gson serializes the result's fields,
     * including data, into the JSON string given to jsCallback.
     */
    public static void callSuccessEvent(BaseJsHandler jsHandler, String eventName) {
        Object[] args = {jsHandler, eventName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3340319)) {
            PatchProxy.accessDispatch(args, null, redirect, 3340319);
            return;
        }
        final JsResult<Object> ttResult = new JsResult<>();

        ttResult.errorCode = FuseTTSKnbConstants.SUCCESS_CODE;
        ttResult.errorMsg = FuseTTSKnbConstants.SUCCESS_MSG;
        ttResult.setData(eventName);

        Gson gson = new Gson();
        jsHandler.jsCallback(gson.toJson(ttResult));
    }

    /**
     * Passes code and message straight to jsCallbackError without building a JsResult.
     */
    public static void callFailEvent(BaseJsHandler jsHandler, int errorCode, String errorMsg) {
        Object[] args = {jsHandler, new Integer(errorCode), errorMsg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8840416)) {
            PatchProxy.accessDispatch(args, null, redirect, 8840416);
            return;
        }

        jsHandler.jsCallbackError(errorCode, errorMsg);
    }


}
