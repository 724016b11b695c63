/*
 * Contract for a named step that transforms a JSON response using config.
 */
package com.dianping.prenetwork.interceptors;

import org.json.JSONObject;

public interface ResponseProcessor {
    String getProcessorName();

    JSONObject process(JSONObject response, JSONObject configConfig);
}
