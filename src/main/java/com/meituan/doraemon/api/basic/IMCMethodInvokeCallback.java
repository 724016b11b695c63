/*
 * Result callback for module invocation: success with optional JSON data, or failure with a code
 * and message.
 */
package com.meituan.doraemon.api.basic;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public interface IMCMethodInvokeCallback {

    void success(@Nullable final JSONObject data);

    void fail(final int code, final String msg);
}
