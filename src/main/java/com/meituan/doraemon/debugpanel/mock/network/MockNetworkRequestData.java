/*
 * Plain holder for one captured request: its URL, its query parameters and headers as JSON
 * objects, and its body as text; any part the request lacks stays null, and toString() prints it
 * as null.
 */
package com.meituan.doraemon.debugpanel.mock.network;

import com.meituan.android.paladin.b;

import org.json.JSONObject;

public class MockNetworkRequestData {
  public String interceptorUrl;
  public JSONObject query;
  public JSONObject header;
  public String body;

  static {
    b.a(3257306796396001947L);
  }

  @Override
  public String toString() {
    return "MockNetworkRequestData{" +
        "interceptorUrl='" + interceptorUrl + '\'' +
        ", query=" + query +
        ", header=" + header +
        ", body='" + body + '\'' +
        '}';
  }
}
