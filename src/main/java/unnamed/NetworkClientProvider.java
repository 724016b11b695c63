/*
 * Builds one shared HttpClient.Builder on first demand and returns that same instance to every
 * later caller. It pairs the client from createClient with an NVNetwork service, and fallback is
 * enabled on it. getClient uses double-checked locking on the volatile field. Because the service
 * is built with the context of the call that creates the instance, contexts passed on later calls
 * have no effect.
 */
package unnamed;

import android.content.Context;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

/**
 * 提供 NVNetwork 网络库的封装
 */
public class NetworkClientProvider {
    static {
        com.meituan.android.paladin.a.c(-4054235051008870134L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a thread on the unlocked fast path in getClient sees the fully configured
     * factory stored inside the lock.
     */
    public static volatile HttpClient.Builder client;

    private static com.squareup.okhttp.j createClient() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkClientProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4288012)) {
            return (com.squareup.okhttp.j) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4288012);
        }
        com.squareup.okhttp.j okHttpClient = new com.squareup.okhttp.j();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Each of these three calls takes 30 with TimeUnit.SECONDS.
        okHttpClient.G(30L, timeUnit);
        okHttpClient.L(30L, timeUnit);
        okHttpClient.J(30L, timeUnit);
        return okHttpClient;
    }

    public static HttpClient.Builder getClient(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = NetworkClientProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15034427)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15034427);
        } else if (client != null) {
            return client;
        } else {
            synchronized (NetworkClientProvider.class) {
                // Re-checked under the class lock so that concurrent first calls build only one
                // factory.
                if (client == null) {
                    HttpRequestFactory factory = HttpRequestFactory.create(createClient(), createNetworkService(context));
                    // Set before the field is assigned, so no caller can obtain the factory
                    // without it.
                    factory.setUseFallback(true);
                    client = factory;
                }
            }
            return client;
        }
    }

    private static NVNetworkService createNetworkService(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = NetworkClientProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4155359)) {
            return (NVNetworkService) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4155359);
        }
        NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(context);
        // NetworkBuilderHelper configures the builder before build, so the service reflects its
        // settings.
        NetworkBuilderHelper.configure(builder);
        return builder.build();
    }
}
