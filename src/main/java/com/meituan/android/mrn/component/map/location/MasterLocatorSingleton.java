/*
 * Builds the MasterLocator used by the location loader factory. A provider created in the static
 * initializer holds a createInstance that configures an OkHttpClient and passes it, the bound
 * application context and the key constant to MasterLocatorFactoryImpl. getInstance returns the
 * provider's value. Because the context comes from ApplicationContextSingleton, bindInstance needs
 * to run before the first locator is built.
 */
package com.meituan.android.mrn.component.map.location;

import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactory;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MasterLocatorSingleton {
    /**
     * Passed as the fourth argument to createMasterLocator in createInstance.
     */
    private static final String AUTO_KEY = "YOUR_LOCATE_AUTH_KEY";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final LazySingletonProvider<MasterLocator> masterLocatorProvider;

    static {
        b.a("7085bb43cd742d70bbf33c685488287d");
        masterLocatorProvider = new LazySingletonProvider<MasterLocator>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public MasterLocator createInstance() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // When a redirect is reported, the dispatched result is returned and no client or
                // locator is built below.
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cf2339981ab367717567c8ddeeb5657a", 4611686018427387904L)) {
                    return (MasterLocator) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cf2339981ab367717567c8ddeeb5657a");
                }
                MasterLocatorFactory masterLocatorFactory = new MasterLocatorFactoryImpl();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                com.meituan.metrics.traffic.reflection.b.a(builder);
                // Both the connect and read timeouts are ten seconds, and OkHttp retries a failed
                // connection instead of failing at once.
                OkHttpClient build = builder
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
                // The context is read when this runs, not when the class loads, so a locator built
                // before bindInstance receives null.
                return masterLocatorFactory.createMasterLocator(
                        ApplicationContextSingleton.getInstance(),
                        build,
                        null,
                        MasterLocatorSingleton.AUTO_KEY,
                        1,
                        0);
            }
        };
    }

    public static MasterLocator getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "fcd6ef62b121fafd43e56084137130dc", 4611686018427387904L)) {
            return (MasterLocator) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "fcd6ef62b121fafd43e56084137130dc");
        }
        return masterLocatorProvider.get();
    }
}
