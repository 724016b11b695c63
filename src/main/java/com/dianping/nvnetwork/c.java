package com.dianping.nvnetwork;

import android.text.TextUtils;

/**
 * Switch and registration of the network mock (debugging against a mock server). The switch is
 * the one {@link TunnelController} reads; the tunnel engine and its mock server are not part of
 * this build, so registering a mock url always fails and mocking stays off.
 */
public final class c {

    private static volatile c sInstance;

    private volatile String mockUrl;

    /** Told how registering a mock url ended. */
    public interface a {
        void success();

        void failed(String errMsg);
    }

    public static c a() {
        if (sInstance == null) {
            synchronized (c.class) {
                if (sInstance == null) {
                    sInstance = new c();
                }
            }
        }
        return sInstance;
    }

    /** Turns routing of requests to the mock server on or off. */
    public void a(boolean enable) {
        TunnelController.getInstance().mockEnabled = enable;
    }

    /**
     * Registers this device with the mock server at url. Without a mock server in this build the
     * callback is told of the failure.
     */
    public void a(String url, a callback) {
        mockUrl = url;
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            callback.failed("mock url is empty");
        } else {
            callback.failed("no mock server is available for " + url);
        }
    }

    /** The url last given to register, or null. */
    public String b() {
        return mockUrl;
    }
}
