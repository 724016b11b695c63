/*
 * Callback for a prefetch outcome: a possibly null JSON result, or an error code and message.
 */
package com.meituan.android.mrn.prefetch;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public interface PrefetchCallback {

    void onSuccess(@Nullable JSONObject result);

    void onError(String errorCode, String message);
}
