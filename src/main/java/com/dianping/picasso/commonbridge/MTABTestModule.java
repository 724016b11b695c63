/*
 * Exposes A/B-test lookups to scripts in two forms with the same logic: async_getExpInfoByName
 * replies through the callback, while getExpInfoByName returns a Value and ignores its callback.
 * Both read "name" from the request and ask the experiment client built from the module's context
 * for that name's strategy. They reply with {"strategy": ...} only when both the name and the
 * strategy are non-empty, and with an empty JSON object otherwise or after a JSONException. Each
 * method first defers to PatchProxy when a patch is registered for it.
 */
package com.dianping.picasso.commonbridge;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.jscore.Value;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsCallback4;
import unnamed.ModuleContext;

@PCSBModule(name = "abTest", stringify = true)
@Keep
public class MTABTestModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-854735125907173030L);
    }

    public static final String TAG = MTABTestModule.class.getSimpleName();

    @PCSBMethod(name = "async_getExpInfoByName")
    @Keep
    public void async_getExpInfoByName(ModuleContext moduleContext, JSONObject jsonObject, JsCallback4 callback) {
        Object[] objArr = {moduleContext, jsonObject, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7039859)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7039859);
            return;
        }
        // optString gives "" for a missing "name". The isEmpty check then short-circuits, so the
        // experiment client is never queried for an empty name.
        final String name = jsonObject.optString("name");
        try {
            String strategy;
            // The strategy is assigned inside the condition, so it is looked up only for a
            // non-empty name. For example, name "x" with a strategy of "" replies with {}.
            if (!TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(strategy=com.sankuai.meituan.abtestv2.a.b(moduleContext.getContext()).b(name))) {
                callback.success(new JSONObject().put("strategy", strategy));
            } else {
                callback.success(new JSONObject());
            }
        } catch (JSONException ex) {
            // The caller gets its empty reply before the error text is assembled, so the callback
            // is answered on this path too.
            callback.success(new JSONObject());
            // the error message is built but not logged
            StringBuilder sb = new StringBuilder();
            sb.append("getExpInfoByName: error: ");
            if (!TextUtils.isEmpty(ex.getMessage())) {
                sb.append(ex.getMessage());
            } else {
                sb.append("exception occur");
            }
        }
    }

    @PCSBMethod(name = "getExpInfoByName")
    @Keep
    public Value getExpInfoByName(ModuleContext moduleContext, JSONObject jsonObject, JsCallback4 callback) {
        Object[] objArr = {moduleContext, jsonObject, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7728762)) {
            return (Value) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7728762);
        }
        final String name = jsonObject.optString("name");
        try {
            String strategy;
            if (!TextUtils.isEmpty(name)
                    && !TextUtils.isEmpty(strategy=com.sankuai.meituan.abtestv2.a.b(moduleContext.getContext()).b(name))) {
                // Both branches of the try return, so the statement after the catch runs only
                // after a JSONException.
                return new Value(new JSONObject().put("strategy", strategy));
            } else {
                return new Value(new JSONObject());
            }
        } catch (JSONException ex) {
            // the error message is built but not logged
            StringBuilder sb = new StringBuilder();
            sb.append("getExpInfoByName: error: ");
            if (!TextUtils.isEmpty(ex.getMessage())) {
                sb.append(ex.getMessage());
            } else {
                sb.append("exception occur");
            }
        }
        // Gives the same empty-object reply as the else branch, so callers cannot tell a failed
        // put from a missing strategy.
        return new Value(new JSONObject());
    }
}
