/*
 * Builds one RawCall.Factory lazily and hands the cached instance to every later caller.
 * createCallFactory pairs the client object from createHttpClient with the network service from
 * createNvNetworkService and wraps them in an OkNvCallFactory set to use the NV network. It then
 * stores the result in a volatile static field. Each method first asks PatchProxy whether a
 * patched replacement exists and, if so, returns that instead of running its own body.
 */
package com.meituan.android.edfu.cardscanner.netservice;

import android.content.Context;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.i;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.callfactory.oknv.OkNvCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.t;

import java.util.concurrent.TimeUnit;

public class CallFactoryProvider {
    /**
     * Written once under the class lock and read without it; volatile makes the fully built
     * factory visible to threads that skip the lock.
     */
    private static volatile RawCall.Factory factory;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("5470394e2d9ce4fac6a302a79371c68b");
    }

    public static RawCall.Factory createCallFactory(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = CallFactoryProvider.changeQuickRedirect;
        // When a patch is registered for this method, its result is returned and none of the code
        // below runs.
        if (PatchProxy.isSupport(args, null, redirect, true, "b9d1d079dae408ab3390efcb43ef264d",
                4611686018427387904L)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(args, null, redirect, true,
                    "b9d1d079dae408ab3390efcb43ef264d");
        }
        // The outer check skips locking once the factory exists, so a context passed on any later
        // call is ignored.
        if (factory == null) {
            synchronized (CallFactoryProvider.class) {
                // Rechecked inside the lock so that two threads racing past the outer check do not
                // each build a factory.
                if (factory == null) {
                    OkNvCallFactory callFactory =
                            OkNvCallFactory.create(createHttpClient(), createNvNetworkService(context));
                    // The flag is set before the factory is published in the field, so no caller
                    // can see it with the flag unset.
                    callFactory.setUseNVNetwork(true);
                    factory = callFactory;
                }
            }
        }
        return factory;
    }

    private static t createHttpClient() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CallFactoryProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "379632bd33b73e3da8fc5ee2e995c60d",
                4611686018427387904L)) {
            return (t) PatchProxy.accessDispatch(args, null, redirect, true,
                    "379632bd33b73e3da8fc5ee2e995c60d");
        }
        t okHttpClient = new t();
        com.meituan.metrics.traffic.reflection.a.a(okHttpClient);
        // Each of these three settings on the new client gets 10 seconds.
        okHttpClient.a(10L, TimeUnit.SECONDS);
        okHttpClient.c(10L, TimeUnit.SECONDS);
        okHttpClient.b(10L, TimeUnit.SECONDS);
        return okHttpClient;
    }

    private static i createNvNetworkService(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = CallFactoryProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "744fb71d905b67967f45af37e89f3c21",
                4611686018427387904L)) {
            return (i) PatchProxy.accessDispatch(args, null, redirect, true,
                    "744fb71d905b67967f45af37e89f3c21");
        }
        NVDefaultNetworkService.a defaultNetworkServiceBuilder = new NVDefaultNetworkService.a(context);
        com.meituan.metrics.traffic.reflection.d.a(defaultNetworkServiceBuilder);
        return defaultNetworkServiceBuilder.a();
    }
}
