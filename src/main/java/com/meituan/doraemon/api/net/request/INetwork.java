/*
 * Declares two network calls, request and mapi, that take a JSON object and report through an
 * IRequestCallback.
 */
package com.meituan.doraemon.api.net.request;

import org.json.JSONObject;

public interface INetwork {

    void request(JSONObject json, IRequestCallback callback);

    void mapi(JSONObject json, IRequestCallback callback);
}
