/*
 * A JS bridge handler that sends the gzip variant of the location fingerprint to the page, wrapped
 * in a JSON object under the key "fingerprintValue".
 */
package com.meituan.android.common.locate.util;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.Paladin;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationFingerprintWithGzipJsHandler extends BaseJsHandler {

    static {
        Paladin.record(-7391539584844203360L);
    }

    @Override
    public void exec() {
        // Created before the try block, so a failed put still leaves an object for the callback to
        // send.
        JSONObject jsonObject = new JSONObject();
        try {
            String result = LocationUtils.getLocationFingerprintWithGzip();
            // The result is passed on as a plain string, without being parsed as JSON; a
            // JSONException here is only logged.
            jsonObject.put("fingerprintValue", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback(jsonObject);
    }

    @Override
    public String getSignature() {
        // Fixed signature string supplied to the bridge base class.
        return "PPbrGtoP+webiDXoMKJpXdvKUgWw7Pcs0sqZYQAfTOhyKZRX4PD2lEhC5w6fI8hdJ1G7jo6/AWRtmViZZpj/TA==";
    }
}
