package com.meituan.android.uitool.base.net;

import java.util.Map;

/**
 * GETs and POSTs to the UI tool's server through NetworkClient, with both outcomes reported on
 * the main thread.
 */
public final class NetClient2 {

    public interface StringCallback {
        void onSuccess(String result);

        void onFailure(Throwable throwable);
    }

    private NetClient2() {
    }

    public static void get(String path, Map<String, String> params, StringCallback callback) {
        NetworkClient.get(path, params, wrap(callback));
    }

    public static void post(String path, Map<String, String> params, StringCallback callback) {
        NetworkClient.post(path, params, wrap(callback));
    }

    private static NetworkClient.RawCallback wrap(final StringCallback callback) {
        return new NetworkClient.RawCallback() {
            @Override
            public void onSuccess(String body) {
                callback.onSuccess(body);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        };
    }
}
