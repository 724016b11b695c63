package com.meituan.android.mrn.module.jshandler;

import android.app.Activity;

import com.dianping.titans.js.JsHost;

import org.json.JSONObject;

/**
 * Base of MRN's page bridge handlers (the "MRN." keys the web container registers): a KNB bridge
 * handler whose call closes the page it came from. exec runs closePage; the call's arguments,
 * the answer and the page's activity come from the handler's bean and host.
 */
public abstract class JsHandler extends MRNBaseJsHandler {

    /** The bridge name this handler answers to. */
    public abstract String getHandlerName();

    /** The handler's work: closes the calling page, or answers an error. */
    public abstract void closePage();

    @Override
    public void exec() {
        closePage();
    }

    /** The call's arguments; null when the call carries no bean. */
    public JSONObject getParams() {
        return jsBean() == null ? null : jsBean().argsJson;
    }

    /** Answers the call with an error message. */
    public void callbackError(String message) {
        jsCallbackErrorMsg(message);
    }

    /** The activity of the page that made the call; null when there is no host. */
    public Activity getActivity() {
        JsHost host = jsHost();
        return host == null ? null : host.getActivity();
    }
}
