/*
 * Exposes a bridge method, exc, to Picasso-hosted scripts. It first runs any pending KNB init
 * callback, then moves to the main thread, reads a method name and JSON args from the message, and
 * hands them to the shared JsBridgeRouter. Picasso contexts are routed through their own JS host,
 * and all other contexts through a new WebJsHost built on the Android context. A missing method or
 * unparsable args are reported back through a JsApiCallbackHandler that wraps the caller's
 * callback.
 */
package com.dianping.bridge;

import android.os.Handler;
import android.support.annotation.Keep;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBInitCallback;
import com.sankuai.meituan.android.knb.KNBWebManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsApiCallbackHandler;
import unnamed.JsBridgeRouter;
import unnamed.JsCallback4;
import unnamed.ModuleContext;
import unnamed.PicassoJsContext;
import unnamed.WebJsHost;

@PCSBModule(name = "CNB", stringify = true)
@Keep
public class CNB {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-6942622634025499160L);
    }

    @PCSBMethod(name = "exc")
    @Keep
    public void exc(final ModuleContext context, final JSONObject msg, final JsCallback4 callback) {
        Object[] objArr = {context, msg, callback};
        ChangeQuickRedirect changeQuickRedirect = CNB.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13772216)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13772216);
            return;
        }
        // The init callback is called with this context and then cleared, so only the first exc
        // call after a callback is set runs it.
        KNBInitCallback callback2 = KNBWebManager.getInitCallback();
        if (callback2 != null) {
            callback2.init(context.getContext());
            KNBWebManager.setInitCallback(null);
        }
        // Routing is posted to the context's main looper, so exc returns before the request is
        // dispatched.
        new Handler(context.getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject jSONObject;
                JsApiCallbackHandler h = new JsApiCallbackHandler(callback);
                if (msg.has("method")) {
                    try {
                        String method = msg.getString("method");
                        if (msg.has("args")) {
                            // Args are parsed from their string form. Malformed JSON lands in the
                            // catch below, where it is printed and the callback gets an error
                            // message.
                            jSONObject = new JSONObject(msg.getString("args"));
                        } else {
                            jSONObject = new JSONObject();
                        }
                        // This is set after parsing, so it overrides any isPicasso the caller put
                        // in args; for example, a message with only "method" yields args
                        // {"isPicasso":true}.
                        jSONObject.put("isPicasso", true);
                        if (context instanceof PicassoJsContext) {
                            JsBridgeRouter.getInstance().invokeJsHandler(((PicassoJsContext) context).getJsHost(), method, jSONObject, h, callback.getCallbackId());
                        } else {
                            // Non-Picasso requests also carry the context's host id to
                            // handleRequest.
                            JsBridgeRouter.getInstance().handleRequest(new WebJsHost(context.getContext()), method, jSONObject, h, callback.getCallbackId(), context.getHostId());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        h.onMessage("args error");
                    }
                } else {
                    // Reached when the message has no "method" key, in which case nothing is
                    // routed.
                    h.onMessage("method error");
                }
            }
        });
    }
}
