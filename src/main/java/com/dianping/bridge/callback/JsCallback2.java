/*
 * Receives either a JSON result with a message, or an error message.
 */
package com.dianping.bridge.callback;

import org.json.JSONObject;

public interface JsCallback2 {
    public void onResult(JSONObject jsonObject, String message);

    public void onError(String message);
}
