package com.meituan.met.mercury.load.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the resource loader: one loader {@link a} per business, created on first request.
 * The delivery service behind it is not part of this app, so the loaders answer from resources
 * already on the device (see {@link a}).
 */
public class b {
    private static final Map<String, a> LOADERS = new HashMap<>();
    private static Context appContext;

    private b() {
    }

    /**
     * Keeps the application context; the app information provider is only used by the delivery
     * service's requests.
     */
    public static synchronized void t(Context context, Object appInfoProvider) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static synchronized a q(String business) {
        a loader = LOADERS.get(business);
        if (loader == null) {
            loader = new a(business);
            LOADERS.put(business, loader);
        }
        return loader;
    }

    static synchronized Context context() {
        return appContext;
    }
}
