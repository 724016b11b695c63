/*
 * Interface for invoking a named module with JSON data, with the outcome reported through a
 * callback.
 */
package com.meituan.doraemon.api.basic;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public interface IMCMethodInvoke {
    void invoke(@NonNull final String moduleName, final JSONObject data, @NonNull final IMCMethodInvokeCallback callback);
}
