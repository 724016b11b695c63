/*
 * Receives a custom event as JSON; may throw IllegalStateException.
 */
package com.meituan.mmp.main;

import android.support.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface ICustomEventDispatch {
    void onCustomEventDispatch(JSONObject msg) throws IllegalStateException;
}
