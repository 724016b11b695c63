/*
 * Starts an asynchronous call from a JSONArray and a string, reporting through two optional
 * callbacks, one with no value and one carrying a JSONObject.
 */
package com.meituan.msc.modules.engine.async;

import android.support.annotation.Nullable;

import com.meituan.msc.modules.manager.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public interface AsyncCallInvoker {
    void invoke(JSONArray jSONArray, String str, @Nullable ResultCallback<Void> resultCallback, @Nullable ResultCallback<JSONObject> resultCallback2);
}
