/*
 * Answers a JavaScript bridge call with the user agent string from TitansWebManager.ua(), put into
 * a JSON object and sent back through jsCallback.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansadapter.TitansWebManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns the user agent to the JS caller as {"ua": ...}.
 */
public class GetUAJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetUAJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6e20eaa3a1cafe1afdd599b1cf279d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6e20eaa3a1cafe1afdd599b1cf279d0", new Class[0], Void.TYPE);
        }
    }

    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bcab65df4f67ea9344ac1367b5536bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bcab65df4f67ea9344ac1367b5536bb", new Class[0], Void.TYPE);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // If ua() yields null, JSONObject.put removes the key, so the caller gets an empty
            // object. A JSONException is swallowed and the callback below still fires.
            object.put("ua", TitansWebManager.ua());
        } catch (JSONException ignored) {
        }
        jsCallback(object);
    }
}
