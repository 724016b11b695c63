package com.dianping.titans.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titansadapter.AbstractJSBPerformer;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * runs bridge methods from native code (e.g. for React Native pages) on a given host, handing
 * each answer to a JsCallback instead of a page. Also gives the app's bridge performer.
 */
public class BridgeManager {
    private final JsHost host;
    private final JsCallback callback;
    private final List<JsHandler> handlers = new CopyOnWriteArrayList<>();

    public BridgeManager(JsHost host, JsCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    /** The app's performer handed to KNBWebManager.init, or null when none (yet). */
    public static AbstractJSBPerformer getJSBPerformer() {
        Object performer = KNBWebManager.getJsbPerformer();
        return performer instanceof AbstractJSBPerformer ? (AbstractJSBPerformer) performer : null;
    }

    /** Runs the bridge method with its JSON arguments; an unknown method is answered with a failure. */
    public void invoke(String method, String params, String callbackId) {
        JsHandler handler = JsHandlerFactory.createJsHandler(host, method, params, callbackId);
        if (handler == null) {
            if (callback != null) {
                JSONObject result = new JSONObject();
                try {
                    result.put("status", "fail");
                    result.put("errorCode", -1);
                    result.put("errMsg", "no such method: " + method);
                } catch (JSONException ignored) {
                }
                callback.jsCallback(result);
            }
            return;
        }
        if (handler instanceof BaseJsHandler) {
            ((BaseJsHandler) handler).setJsCallback(callback);
        }
        handlers.add(handler);
        handler.doExec();
    }

    /** The same call made from a page of the given kind (an MRN page's bridge host passes MRN). */
    public void invoke(String method, String params, String callbackId, JsHandler.Source source) {
        invoke(method, params, callbackId);
    }

    /** An activity started by one of this manager's calls has answered: each call hears it. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        for (JsHandler handler : handlers) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A permission request made by one of this manager's calls has answered. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (JsHandler handler : handlers) {
            if (handler instanceof BaseJsHandler) {
                ((BaseJsHandler) handler).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /** Ends every call made through this manager; later answers are dropped. */
    public void destory() {
        for (JsHandler handler : handlers) {
            handler.cancel();
            handler.onDestroy();
        }
        handlers.clear();
    }
}
