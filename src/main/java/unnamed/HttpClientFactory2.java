/*
 * Builds OkHttp clients with different interceptor chains: four shared clients, each created
 * lazily inside its own holder class, and a fresh client for each buildClient call shaped by a
 * NetworkConfig. getClientByKey maps a string key to one of the shared clients, and
 * getDefaultClient returns the api one. Every chain starts from a builder passed through
 * OkHttpBuilderDecorator.decorate, inserts tag or trace interceptors at the front by index, and
 * appends the rest in order. Several interceptors are added only when the tunnel.b switches return
 * true at build time, so a shared client keeps whatever those switches returned on first use.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.Ok3CandyInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.utils.DpMonitorUtil;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientFactory2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2946277361204713632L);
    }

    /**
     * JVM class initialization fills each holder's static field the first time getClient() touches
     * the holder, so a client is built only when its key is first requested, and createClient runs
     * once even with concurrent callers. If createClient throws, that holder's initialization
     * fails and later accesses throw NoClassDefFoundError.
     */
    private static class DefaultClientHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static OkHttpClient client = createClient();

        private static OkHttpClient createClient() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = DefaultClientHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3732644)) {
                return (OkHttpClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3732644);
            }
            Application application = NetworkGlobals.getApplication();
            OkHttpClient.Builder builder = OkHttpBuilderDecorator.decorate(HttpClientFactory.newClientBuilder(), application);
            // Index 0 puts the tag ahead of any interceptors already in the list after decoration;
            // OkHttp runs application interceptors in list order.
            builder.interceptors().add(0, new ClientTagInterceptor("defaultokhttp"));
            builder.addInterceptor(new CommonParamsInterceptor());

            if (com.sankuai.meituan.kernel.net.tunnel.b.h1()) {
                builder.addInterceptor(new MockInterceptor());
            }
            addCommonInterceptors(builder);
            // Appended after the tunnel interceptors, as the last entry of this chain.
            builder.addInterceptor(new DelegatingInterceptor());
            return builder.build();
        }

        public DefaultClientHolder() {}

        public static OkHttpClient getClient() {
            return client;
        }
    }

    private static class ApiClientHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static OkHttpClient client = createClient();

        private static OkHttpClient createClient() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ApiClientHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16180994)) {
                return (OkHttpClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16180994);
            }
            Application application = NetworkGlobals.getApplication();
            OkHttpClient.Builder builder = OkHttpBuilderDecorator.decorate(HttpClientFactory.newClientBuilder(), application);

            // Indices 0, 1 and 2 are inserted in ascending order, so these three keep this order
            // at the head of the list.
            builder.interceptors().add(0, new RequestStartInterceptor());
            builder.interceptors().add(1, new RequestTraceInterceptor());
            builder.interceptors().add(2, new ClientTagInterceptor("okhttp"));

            builder.addInterceptor(new BaseRequestInterceptor());

            // Added only when b.o() returns false.
            if (!com.sankuai.meituan.kernel.net.tunnel.b.o()) {
                builder.addInterceptor(new EnvironmentInterceptor(application));
            }

            if (com.sankuai.meituan.kernel.net.tunnel.b.h1()) {
                builder.addInterceptor(new MockInterceptor());
            }

            builder.addInterceptor(new RetryInterceptor());

            builder.addInterceptor(new CommonParamsInterceptor());

            // Captures the service and network client that exist when this holder is first
            // initialized.
            builder.addInterceptor(new ServiceRoutingInterceptor(ServiceProvider.getService(), NetworkGlobals.getNetworkClient()))
                    .addInterceptor(new MonitorInterceptor())
                    .addInterceptor(new HeaderCleanupInterceptor(application))
                    .addInterceptor(new ReportInterceptor());

            // Added under b.K0(application), with the same "okhttp" key used in the other holders
            // and in buildClient.
            if (com.sankuai.meituan.kernel.net.tunnel.b.K0(application)) {
                builder.addInterceptor(RateLimitInterceptor3.getInstance("okhttp"));
            }

            addCommonInterceptors(builder);

            builder.addInterceptor(new TrafficStatsInterceptor());

            builder.addInterceptor(new DelegatingInterceptor());

            // Unlike the uuid client, this client adds the debug fallback only when both h1() and
            // debug mode hold, and places it after DelegatingInterceptor.
            if (com.sankuai.meituan.kernel.net.tunnel.b.h1() && NetworkGlobals.isDebugEnabled()) {
                builder.addInterceptor(new DebugFallbackInterceptor());
            }

            OkHttpClient ok = builder.build();
            return ok;
        }

        public ApiClientHolder() {}

        public static OkHttpClient getClient() {
            return client;
        }
    }

    /**
     * Differs from the api chain: no client tag, no CommonParamsInterceptor, and the debug
     * fallback comes before retry.
     */
    private static class UuidClientHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static OkHttpClient client = createClient();

        private static OkHttpClient createClient() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = UuidClientHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4299552)) {
                return (OkHttpClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4299552);
            }
            Application application = NetworkGlobals.getApplication();
            OkHttpClient.Builder builder = OkHttpBuilderDecorator.decorate(HttpClientFactory.newClientBuilder(), application);

            builder.interceptors().add(0, new RequestStartInterceptor());
            builder.interceptors().add(1, new RequestTraceInterceptor());

            builder.addInterceptor(new BaseRequestInterceptor());

            if (!com.sankuai.meituan.kernel.net.tunnel.b.o()) {
                builder.addInterceptor(new EnvironmentInterceptor(application));
            }

            if (com.sankuai.meituan.kernel.net.tunnel.b.h1()) {
                builder.addInterceptor(new MockInterceptor());
            }

            // Added when b.n() is false or debug mode is on; for example, n() true with debug off
            // leaves it out.
            if (!com.sankuai.meituan.kernel.net.tunnel.b.n() || NetworkGlobals.isDebugEnabled()) {
                builder.addInterceptor(new DebugFallbackInterceptor());
            }

            builder.addInterceptor(new RetryInterceptor());

            builder.addInterceptor(new ServiceRoutingInterceptor(ServiceProvider.getService(), NetworkGlobals.getNetworkClient()))
                    .addInterceptor(new MonitorInterceptor())
                    .addInterceptor(new HeaderCleanupInterceptor(application))
                    .addInterceptor(new ReportInterceptor());

            if (com.sankuai.meituan.kernel.net.tunnel.b.K0(application)) {
                builder.addInterceptor(RateLimitInterceptor3.getInstance("okhttp"));
            }

            addCommonInterceptors(builder);

            builder.addInterceptor(new TrafficStatsInterceptor());
            builder.addInterceptor(new DelegatingInterceptor());

            OkHttpClient ok = builder.build();
            return ok;
        }

        public UuidClientHolder() {}

        public static OkHttpClient getClient() {
            return client;
        }
    }

    /**
     * A shorter chain with no base request, environment, mock, header cleanup or report
     * interceptors; it adds Ok3CandyInterceptor after monitoring.
     */
    private static class AnalyserClientHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static OkHttpClient client = createClient();

        private static OkHttpClient createClient() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = AnalyserClientHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12940879)) {
                return (OkHttpClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12940879);
            }
            Application application = NetworkGlobals.getApplication();
            OkHttpClient.Builder builder = OkHttpBuilderDecorator.decorate(HttpClientFactory.newClientBuilder(), application);

            builder.interceptors().add(0, new RequestStartInterceptor());
            builder.interceptors().add(1, new RequestTraceInterceptor());

            builder.addInterceptor(new RetryInterceptor());
            builder.addInterceptor(new ServiceRoutingInterceptor(ServiceProvider.getService(), NetworkGlobals.getNetworkClient()))
                    .addInterceptor(new MonitorInterceptor());

            builder.addInterceptor(new Ok3CandyInterceptor(application));

            if (com.sankuai.meituan.kernel.net.tunnel.b.K0(application)) {
                builder.addInterceptor(RateLimitInterceptor3.getInstance("okhttp"));
            }

            addCommonInterceptors(builder);

            builder.addInterceptor(new TrafficStatsInterceptor());
            builder.addInterceptor(new DelegatingInterceptor());
            return builder.build();
        }

        public AnalyserClientHolder() {}

        public static OkHttpClient getClient() {
            return client;
        }
    }

    /**
     * Reads the keys from b.d0() each time a client is built. A null or empty list adds nothing, a
     * key for which a.c(key) is false is skipped, and each accepted key appends one interceptor in
     * list order.
     */
    private static void addTunnelInterceptors(OkHttpClient.Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect = HttpClientFactory2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9979153)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9979153);
            return;
        }

        List<String> phoenixTunnelKeys = com.sankuai.meituan.kernel.net.tunnel.b.d0();
        if (phoenixTunnelKeys != null && !phoenixTunnelKeys.isEmpty()) {
            for (String phoenixTunnelKey : phoenixTunnelKeys) {
                if (com.meituan.phoenix.a.c(phoenixTunnelKey)) {
                    builder.addInterceptor((Interceptor) com.meituan.phoenix.a.b(phoenixTunnelKey).g().b(phoenixTunnelKey).c(new TunnelCallback()));
                }
            }
        }
    }

    /**
     * Every chain here calls this near its end, so the tunnel interceptors follow the chain's
     * other interceptors, except the traffic-stats, delegating and debug-fallback ones added after
     * it.
     */
    public static void addCommonInterceptors(OkHttpClient.Builder builder) {
        addTunnelInterceptors(builder);
    }

    /**
     * Builds a new, unshared client on each call, starting from a plain builder with
     * ClientBuilderDefaults instead of HttpClientFactory.newClientBuilder(). A null config is
     * allowed: the config-dependent steps are skipped, and DelegatingInterceptor is still added
     * because instanceof is false for null.
     */
    public static OkHttpClient buildClient(NetworkConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = HttpClientFactory2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15449537)) {
            return (OkHttpClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15449537);
        }

        Application application = NetworkGlobals.getApplication();
        OkHttpClient.Builder baseBuilder = new OkHttpClient.Builder();
        ClientBuilderDefaults.apply(baseBuilder);
        OkHttpClient.Builder builder = OkHttpBuilderDecorator.decorate(baseBuilder, application);

        if (config != null) {
            // The config's hook may change the builder before the fixed interceptors go in; if it
            // throws, the error is logged and the build goes on with whatever the hook had
            // finished.
            try {
                config.onOkHttpBuild(builder);
            } catch (Throwable e) {
                e.printStackTrace();
                DpMonitorUtil.log("inject OkHttp3 Builder exception. " + Log.getStackTraceString(e));
            }
        }

        // Inserted after the hook, so this tag stays first even if the hook put its own
        // interceptor at index 0.
        builder.interceptors().add(0, new ClientTagInterceptor("Custom"));
        builder.addInterceptor(new CommonParamsInterceptor());

        if (com.sankuai.meituan.kernel.net.tunnel.b.h1()) {
            // The mock needs both the global h1() switch and the config's own opt-in.
            if (config != null && config.enableOkMock()) {
                builder.addInterceptor(new MockInterceptor());
            }
        }

        // Needs all three: the config asks for risk checks, b.t() is true, and
        // NetworkRiskChecker.isRiskAvailable accepts the application.
        if (config != null && config.enableRisk()) {
            if (com.sankuai.meituan.kernel.net.tunnel.b.t()) {
                if (NetworkRiskChecker.isRiskAvailable(application)) {
                    builder.addInterceptor(new FallbackInterceptor(application));
                }
            }
        }

        if (config != null) {
            if (com.sankuai.meituan.kernel.net.tunnel.b.O()) {
                builder.addInterceptor(new ReportInterceptor());
            }
        }

        if (com.sankuai.meituan.kernel.net.tunnel.b.K0(application)) {
            builder.addInterceptor(RateLimitInterceptor3.getInstance("okhttp"));
        }

        addCommonInterceptors(builder);
        // Configs of type CustomNetworkConfig or EventSourceFactory get no DelegatingInterceptor.
        if (!(config instanceof CustomNetworkConfig) && !(config instanceof EventSourceFactory)) {
            builder.addInterceptor(new DelegatingInterceptor());
        }

        return builder.build();
    }

    public static OkHttpClient getDefaultClient() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpClientFactory2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 535326)) {
            return (OkHttpClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 535326);
        } else {
            return ApiClientHolder.getClient();
        }
    }

    /**
     * Keys are compared case-sensitively. null gives the api client, "okdefault" and "statistics"
     * return the same shared instance, and any other key, such as "API", throws
     * IllegalArgumentException.
     */
    public static OkHttpClient getClientByKey(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = HttpClientFactory2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6545564)) {
            return (OkHttpClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6545564);
        }
        if (key == null) {
            return getDefaultClient();
        }
        if (key.equals("okdefault")) {
            return DefaultClientHolder.getClient();
        } else if (key.equals("statistics")) {
            return DefaultClientHolder.getClient();
        } else if (key.equals("analyser")) {
            return AnalyserClientHolder.getClient();
        } else if (key.equals("uuid")) {
            return UuidClientHolder.getClient();
        } else if (key.equals("api")) {
            return ApiClientHolder.getClient();
        }
        throw new IllegalArgumentException("key: " + key + "not supported");
    }
}
