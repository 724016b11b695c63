/*
 * Contract for turning one JSON object into a new one, using a second JSON object of extra
 * information.
 */
package com.dianping.prenetwork.interceptors;

import org.json.JSONObject;

public interface JsonInterceptor {
  JSONObject transform(JSONObject oldData, JSONObject extraInfo);
}
