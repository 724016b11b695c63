/*
 * Receives a result that is delivered as a JSONObject.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

public interface ApiJsonCallback {
    void onJsonResult(JSONObject result);
}
