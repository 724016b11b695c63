/*
 * Lazily builds one shared HttpRequestFactory from an HTTP client and a network service built from
 * the platform context. getClient creates both on first use under a class-wide lock and stores the
 * result in instance, so later calls return that same object. Every method first asks PatchProxy
 * whether a redirect applies and, if it does, returns the dispatched result instead of running its
 * own body.
 */
package unnamed;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class DefaultClientFactory {
    /**
     * Volatile is needed for the double-checked locking in getClient, so a thread that skips the
     * lock never sees a partly built factory.
     */
    public static volatile HttpRequestFactory instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3605419423406184393L);
    }

    // All three timeouts of the HTTP client are set to 60 seconds.
    private static com.squareup.okhttp.j createHttpClient() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultClientFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11511490)) {
            return (com.squareup.okhttp.j) PatchProxy.accessDispatch(args, null, redirect, 11511490);
        }
        com.squareup.okhttp.j httpClient = new com.squareup.okhttp.j();
        httpClient.G(60L, TimeUnit.SECONDS);
        httpClient.J(60L, TimeUnit.SECONDS);
        httpClient.L(60L, TimeUnit.SECONDS);
        return httpClient;
    }

    private static NVNetworkService createNetworkService() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultClientFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8199447)) {
            return (NVNetworkService) PatchProxy.accessDispatch(args, null, redirect, 8199447);
        }
        // Without a context no service is built and null goes to HttpRequestFactory.create; the
        // resulting factory is still cached, so this check is not retried on later getClient
        // calls.
        if (ReccePlatform.getContext() == null) {
            return null;
        }
        NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(ReccePlatform.getContext());
        NetworkBuilderHelper.configure(builder);
        builder.addRxInterceptor(new UserAgentInterceptor2());
        // Mock mode is switched on only when the config reports it; otherwise the builder keeps
        // its own default.
        if (ConfigManager5.getInstance().isMockEnabled()) {
            builder.enableMock(true);
        }
        return builder.build();
    }

    public static HttpRequestFactory getClient() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultClientFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4883815)) {
            return (HttpRequestFactory) PatchProxy.accessDispatch(args, null, redirect, 4883815);
        }
        if (instance == null) {
            synchronized (DefaultClientFactory.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a factory.
                if (instance == null) {
                    instance = HttpRequestFactory.create(createHttpClient(), createNetworkService());
                }
            }
        }
        return instance;
    }
}
