/*
 * Progress callbacks for cancel, step, status, message text and JSON data.
 */
package com.meituan.android.yoda.interfaces;

import android.support.annotation.IntRange;

import org.json.JSONObject;

public interface YodaCallback {

    void onCancel();

    /**
     * The annotated range allows only 0, 1 or 2.
     */
    void onStep(@IntRange(from = 0, to = 2) int step);

    void onStatusChanged(int status);

    void onMessage(String message);

    void onData(JSONObject data);

}
