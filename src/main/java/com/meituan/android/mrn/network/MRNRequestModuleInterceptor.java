/*
 * Interceptor chain for request-module calls: each interceptor gets the method and the current and
 * original JSON requests.
 */
package com.meituan.android.mrn.network;

import com.meituan.android.mrn.module.utils.MRNModuleCallback;

import org.json.JSONObject;

public interface MRNRequestModuleInterceptor {
    void intercept(Chain chain, MRNModuleCallback callback);

    interface Chain {
        String getMethod();

        JSONObject getRequest();

        JSONObject getOriginalRequest();

        /**
         * Passes a request, possibly changed, onward with a callback.
         */
        void proceed(JSONObject request, MRNModuleCallback callback);
    }
}
