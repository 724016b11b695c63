package com.dianping.app;

import unnamed.MApiService2;
import unnamed.RequestExecutor3;

/**
 * The app's service holder under the short names the h5 bridge calls: {@code b.f()} is the one
 * instance and {@code d()} the network service that runs requests (the {@link AppServices} one).
 */
public final class b {
    private static final b INSTANCE = new b();

    private b() {
    }

    public static b f() {
        return INSTANCE;
    }

    /** The request executor of the app's network service, or null before it is set up. */
    public RequestExecutor3 d() {
        return AppServices.getInstance().getMApiService();
    }

    /** The same network service, as the request service that runs mapi requests. */
    public MApiService2 i() {
        return AppServices.getInstance().getMApiService();
    }
}
