/*
 * Bridges a script call named "getHornConfig" to the Horn configuration library and returns the
 * configuration text through a JsCallback4. init hands Horn the host's application context.
 * getHornConfig reads the file name and an optional cache flag from the request, answers straight
 * from Horn's cache when allowed and non-empty, and otherwise registers a HornCallback that
 * reports success or failure when Horn delivers the file. The request's "customParams" object is
 * turned into a Map by convertJSONObjectToMap before registration. Each method first asks
 * PatchProxy whether a patch exists for it, and if so delegates there and skips its own body.
 */
package com.dianping.picasso.commonbridge;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.jscore.model.JSONBuilder;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsCallback4;
import unnamed.ModuleContext;
import unnamed.PageComponent;

/**
 * @Description    动态配置Horn Picasso桥
 */
@PCSBModule(name = "hornConfig", stringify = true)
@Keep
public class HornModule extends PageComponent {
    static {
        a.c(-6088680853528645498L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copies each top-level key into a HashMap with the value exactly as JSONObject.get returns
     * it, so nested objects and arrays stay as JSON types. A null input returns null, so a request
     * without "customParams" passes null to Horn.register. A key whose get throws is printed and
     * left out.
     */
    private Map<String, Object> convertJSONObjectToMap(JSONObject jSONObject) {
        Object[] objArr = {jSONObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9221330)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9221330);
        }
        if (jSONObject == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        Iterator keys = jSONObject.keys();
        while (keys.hasNext()) {
            String valueOf = String.valueOf(keys.next().toString());
            try {
                hashMap.put(valueOf, jSONObject.get(valueOf));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hashMap;
    }

    @PCSBMethod(name = "getHornConfig")
    @Keep
    public void getHornConfig(ModuleContext moduleContext, JSONObject jSONObject, final JsCallback4 callback) {
        Object[] objArr = {moduleContext, jSONObject, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14108216)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14108216);
            return;
        }
        // optString gives "" when "hornFileName" is absent, and optBoolean gives false when
        // "accessCache" is absent, so the cache is read only when the caller asks for it.
        final String optString = jSONObject.optString("hornFileName");
        boolean optBoolean = jSONObject.optBoolean("accessCache");
        if (optBoolean) {
            String accessCache = Horn.accessCache(optString);
            // A null or empty cached string falls through to registration, so a cache miss still
            // fetches the file. A hit answers at once and returns without registering.
            if (!TextUtils.isEmpty(accessCache)) {
                callback.success(new JSONBuilder().put("result", accessCache).toJSONObject());
                return;
            }
        }
        // onChanged may run later, after this method has returned. An unsuccessful or empty
        // delivery yields an error with errorWithCode 0. Otherwise the text goes back under
        // "result", the same shape as a cache hit.
        Horn.register(optString, new HornCallback() {
            @Override
            public void onChanged(boolean succeeded, String str) {
                if (!succeeded || TextUtils.isEmpty(str)) {
                    callback.error(new JSONBuilder().put("msg", "Horn配置获取失败").put("errorWithCode", 0).toJSONObject());
                } else {
                    callback.success(new JSONBuilder().put("result", str).toJSONObject());
                }
            }
        }, convertJSONObjectToMap(jSONObject.optJSONObject("customParams")));
    }

    @Override // unnamed.PageComponent
    public void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15178632)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15178632);
            return;
        }
        super.init();
        // The application context is passed rather than the host's own context, since it outlives
        // any single page.
        Horn.init(this.host.getContext().getApplicationContext());
    }
}
