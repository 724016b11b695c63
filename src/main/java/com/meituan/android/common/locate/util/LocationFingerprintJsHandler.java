/*
 * A JS bridge handler that fetches the location fingerprint, parses it as a JSON object and passes
 * it to the calling page.
 */
package com.meituan.android.common.locate.util;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.Paladin;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationFingerprintJsHandler extends BaseJsHandler {

    static {
        Paladin.record(1720778491166760697L);
    }

    @Override
    public void exec() {
        // Starts as an empty object, so the page still gets a callback when the fingerprint string
        // is not valid JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(LocationUtils.getLocationFingerprint(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback(jsonObject);
    }

    @Override
    public String getSignature() {
        // Fixed signature string supplied to the bridge base class.
        return "RsQaylZu4v4m1QExAiv91tA1Nrkc30f4K8PcsgxZmRqwYkobXAj685BuT9VNj2PFEDoO5jpu491pLCA4rqyM1A==";
    }
}
