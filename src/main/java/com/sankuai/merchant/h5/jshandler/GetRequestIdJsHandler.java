/*
 * Returns the host's request id to the page as {"requestId": id}, or an empty object when the host
 * has none. A JSONException from put is only logged and the callback still runs, so the page gets
 * a reply either way.
 */
package com.sankuai.merchant.h5.jshandler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MTLog;

public class GetRequestIdJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4893548841543772906L);
    }

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GetRequestIdJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14479572)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14479572);
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            // requestId is called twice, so the check and the stored value come from separate
            // calls.
            if (!TextUtils.isEmpty(jsHost().requestId())) {
                jSONObject.put("requestId", jsHost().requestId());
            }
        } catch (JSONException e) {
            MTLog.logInfo(e.toString());
        }
        jsCallback(jSONObject);
    }
}
