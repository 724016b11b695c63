package com.meituan.android.pin.bosswifi.knb.impl;

import android.content.Context;
import android.support.annotation.Keep;

import org.json.JSONObject;

/**
 * A KNB bridge implementation found through the service loader under a class-name key, e.g.
 * "BossWifiCommonJsHandler". The common JS handler forwards each method call to the first one.
 */
@Keep
public interface IPinKnbInterface {

    /**
     * Runs {@code action} with the page's params. The result goes to {@code callback} at most once,
     * possibly later on another thread; {@code callback} may be null for fire-and-forget actions.
     */
    void exec(Context context, String action, JSONObject params, Callback callback);

    /** Result of one {@link #exec} call. */
    @Keep
    interface Callback {
        void onSuccess(BossWifiResponse response);

        void onFail(int code, String message);
    }
}
