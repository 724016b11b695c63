/*
 * API result callback: JSON success or failure, cancellation, and an attached Event.
 */
package com.meituan.mmp.main;

import android.support.annotation.Keep;

import com.meituan.mmp.lib.model.Event;

import org.json.JSONObject;

@Keep
public interface IApiCallback {
    void onSuccess(JSONObject result);

    void onFail(JSONObject error);

    @Deprecated
    void onFail();

    void onCancel();

    Event getEvent();
}
