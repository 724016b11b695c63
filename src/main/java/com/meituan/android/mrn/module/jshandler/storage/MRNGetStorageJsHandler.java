/*
 * Answers the JS call registered under KEY with an object holding "value", obtained by passing the
 * "key" argument to DelegateUtils.normalizeUrl. A missing or empty key is rejected with "empty
 * key"; otherwise jsCallback is always reached, even when the lookup throws.
 */
package com.meituan.android.mrn.module.jshandler.storage;

import android.text.TextUtils;

import com.meituan.android.mrn.module.jshandler.MRNBaseJsHandler;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.DelegateUtils;

public class MRNGetStorageJsHandler extends MRNBaseJsHandler {

    static {
        Paladin.record(-4823265200709351384L);
    }


    public static final String KEY = "mrn.getStorage";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        ChangeQuickRedirect changeQuickRedirect = MRNGetStorageJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10755501)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10755501);
            return;
        }
        String key = jsBean().argsJson.optString("key");
        if (TextUtils.isEmpty(key)) {
            jsCallbackErrorMsg("empty key");
            return;
        }
        JSONObject result = new JSONObject();
        try {
            String value = DelegateUtils.normalizeUrl(key);
            // A null result is stored as JSONObject.NULL, because JSONObject.put with a Java null
            // removes the mapping, and JS would then see no "value" field at all.
            if (value == null) {
                result.put("value", JSONObject.NULL);
            } else {
                result.put("value", value);
            }
        } catch (Exception ignore) {
        }
        // This is reached even when the lookup threw, because the catch above swallows Exception.
        // JS then gets an empty object with no "value" instead of an error.
        jsCallback(result);
    }

    @Override
    public String getSignature() {
        ChangeQuickRedirect changeQuickRedirect = MRNGetStorageJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10315952)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10315952);
        }
        return "iWIw0gZOW51c3wGs0JJiq26zw9kR+S4QUngHy3xJKGqi1Yw6JyykVYI89EbQ+YvT5DJVtpBv1Wws8vK/DY7uhw==";
    }
}
