/*
 * Builds Retrofit instances by choosing a call factory and a Gson converter. createRetrofit asks
 * resolveCallFactory for the factory. That method returns the provider's factory when
 * ABTestConfig.isEnableShark() is true, and otherwise the caller's factory or a lazily created
 * default. The default is kept in a static volatile field shared by every caller.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.abtestv2.utils.ABTestConfig;
import com.sankuai.meituan.abtestv2.utils.ABTestLogger;
import com.sankuai.meituan.retrofit2.Retrofit;

public class ABTestRetrofitFactory {
    static {
        Paladin.record(-5535184257839830401L);
    }

    /**
     * Set once by getDefaultCallFactory. Volatile, so a thread that reads it as non-null also sees
     * the fully built builder.
     */
    public static volatile HttpClient.Builder defaultCallFactory;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static HttpClient.Builder getDefaultCallFactory() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ABTestRetrofitFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 916563)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 916563);
        }
        // Double-checked locking: the unlocked check avoids the lock once the field is set, and
        // the check inside the lock stops two racing threads from each creating a factory.
        if (defaultCallFactory == null) {
            synchronized (ABTestRetrofitFactory.class) {
                if (defaultCallFactory == null) {
                    defaultCallFactory = DefaultCallFactory.create();
                }
            }
        }
        return defaultCallFactory;
    }

    private static HttpClient.Builder resolveCallFactory(HttpClient.Builder callFactory) {
        Object[] args = {callFactory};
        ChangeQuickRedirect changeQuickRedirect = ABTestRetrofitFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3332012)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3332012);
        }
        ABTestLogger.log("ABTestRetrofitFactory", "ABTestRetrofitFactory - getFactory: isEnableShark - " + ABTestConfig.isEnableShark());
        // When the flag is on, the caller's factory is ignored and the provider's "nvnetwork"
        // factory is returned instead.
        if (ABTestConfig.isEnableShark()) {
            return OkHttpCallFactoryProvider.getCallFactory("nvnetwork");
        }
        return callFactory != null ? callFactory : getDefaultCallFactory();
    }


    public static Retrofit createRetrofit(HttpClient.Builder callFactory, String str, Gson gson) throws NullPointerException {
        Object[] args = {callFactory, str, gson};
        ChangeQuickRedirect changeQuickRedirect = ABTestRetrofitFactory.changeQuickRedirect;
        // A null gson falls back to GsonConverterFactory.create() with its default Gson, and the
        // base URL is passed through as given.
        return PatchProxy.isSupport(args, null, changeQuickRedirect, 3733654) ? (Retrofit) PatchProxy.accessDispatch(args, null,
                changeQuickRedirect, 3733654) : new Retrofit.Builder().baseUrl(str).callFactory(resolveCallFactory(callFactory)).addConverterFactory(gson == null ? GsonConverterFactory.create() : GsonConverterFactory.create(gson)).build();
    }
}
