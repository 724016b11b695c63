/*
 * A result callback: onSuccess receives a JSON object, and onFail receives an integer code and a
 * message.
 */
package com.meituan.doraemon.api.net.request;

import org.json.JSONObject;

public interface IRequestCallback {
    //成功回复回调
    void onSuccess(JSONObject data);

    //请求失败回调
    void onFail(int code, String msg);
}
