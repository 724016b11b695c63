package com.meituan.android.uitool.base.net;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls to the UI tool's mock and check server through NetworkClient; answers arrive on the main
 * thread.
 */
public final class NetClient {

    /** The body of a successful answer; a failed call is only logged. */
    public interface Callback {
        void onSuccess(String result);
    }

    private NetClient() {
    }

    /** A POST of the form params to a path of the server. */
    public static void request(String path, Map<String, String> params, Callback callback) {
        requestUrl(path, params, callback);
    }

    public static void requestUrl(String url, Map<String, String> params, final Callback callback) {
        NetworkClient.post(url, params, new NetworkClient.RawCallback() {
            @Override
            public void onSuccess(String body) {
                if (callback != null) {
                    callback.onSuccess(body);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                android.util.Log.w("NetClient", "request failed: " + throwable);
            }
        });
    }

    /** Asks the server to compare the design image with the screenshot of the running page. */
    public static void check(String designUrl, String androidUrl, @NonNull final NetworkClient.JsonResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("designUrl", designUrl);
        params.put("androidUrl", androidUrl);
        NetworkClient.post("/check", params, new NetworkClient.RawCallback() {
            @Override
            public void onSuccess(String body) {
                callback.onSuccess(body);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onError(String.valueOf(throwable.getMessage()));
            }
        });
    }
}
