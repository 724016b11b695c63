/*
 * Process-wide holder of one NetworkFactory client, built from an OkHttp client and an NV network
 * service, that creates Retrofit service proxies and caches one Retrofit per key and base URL.
 * getInstance returns the singleton, created on first use; its constructor builds both transports
 * and turns NV routing on, and setUseNvNetwork later switches routing through the listener.
 * createService and createServiceForUrl both end in createServiceForKey, which reuses or builds a
 * Retrofit with the shared client, the Gson converter and any given interceptors.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import unnamed.NetworkApiManager.Listener;

import android.support.annotation.NonNull;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.waimai.metrics.annotation.SkipInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class NetworkApiManager {
    /**
     * Receives the requested routing; the constructor's instance passes it straight to the client.
     */
    interface Listener {
        void onChanged(boolean useNvNetwork);
    }

    /**
     * The JVM initialises this holder on the first call to get, so the singleton is created once
     * and only when first needed, without explicit locking.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static NetworkApiManager instance = new NetworkApiManager();

        public static NetworkApiManager get() {
            return instance;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7189785617978910642L);
    }

    public static NetworkApiManager getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 11322292)) {
            return (NetworkApiManager) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 11322292);
        }
        return NetworkApiManager.SingletonHolder.get();
    }

    /**
     * Keyed by key followed directly by base URL, so "merchant" and a URL u give "merchant"
     * followed by u; filled only by createServiceForKey.
     */
    public HashMap<String, Retrofit> retrofitMap;
    /**
     * Shared call factory for every Retrofit built here, and the object whose NV routing
     * setUseNvNetwork toggles.
     */
    public NetworkFactory client;
    public Listener listener;

    public NetworkApiManager() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2059395)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2059395);
            return;
        }
        this.retrofitMap = new HashMap<>();
        // Both transports are built once here and read NetworkGlobals at that moment, so its
        // interceptors must be registered before getInstance first runs.
        this.client = NetworkFactory.createWithService(createOkHttpClient(), createNetworkService());
        // Routing starts on NV until setUseNvNetwork says otherwise.
        this.client.setUseNvNetwork(true);
        this.listener = new Listener() {
            @Override
            public void onChanged(boolean useNvNetwork) {
                NetworkApiManager.this.client.setUseNvNetwork(useNvNetwork);
            }
        };
    }

    /**
     * Returns the same client object used as each Retrofit's call factory, typed as
     * HttpClient.Builder.
     */
    public HttpClient.Builder getNetworkClient() {
        return client;
    }

    public void setUseNvNetwork(boolean useNvNetwork) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useNvNetwork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13021519)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useNvNetwork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13021519);
            return;
        }
        Listener listener = this.listener;
        // With no listener the switch request is ignored.
        if (listener != null) {
            listener.onChanged(useNvNetwork);
        }
    }

    public <T> T createService(@NonNull Class<T> service) {
        if (PatchProxy.isSupport(new Object[]{service}, this, changeQuickRedirect, 11711201)) {
            return (T) PatchProxy.accessDispatch(new Object[]{service}, this, changeQuickRedirect, 11711201);
        }
        // Uses the fixed default host for every service that does not name its own base URL.
        return createServiceForUrl(service, "https://emeishi.meituan.com");
    }

    public <T> T createServiceForUrl(@NonNull Class<T> service, @NonNull String baseUrl) {
        if (PatchProxy.isSupport(new Object[]{service, baseUrl}, this, changeQuickRedirect, 3634029)) {
            return (T) PatchProxy.accessDispatch(new Object[]{service, baseUrl}, this, changeQuickRedirect, 3634029);
        }
        // Caches under the "merchant" key with the globally registered Retrofit interceptors.
        return createServiceForKey(service, baseUrl, "merchant", NetworkGlobals.getRetrofitInterceptors());
    }

    @SkipInstrumentation
    private NVNetworkService createNetworkService() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16311279)) {
            return (NVNetworkService) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16311279);
        }
        // Mocking is enabled exactly when NetworkGlobals reports that it is initialised.
        NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(AppContextHolder.appContext).enableMock(NetworkGlobals.isInitialized());
        if (NetworkGlobals.getRxInterceptors() != null) {
            for (RxInterceptor interceptor : NetworkGlobals.getRxInterceptors()) {
                builder.addRxInterceptor(interceptor);
            }
        }

        // The three configurers run after the Rx interceptors are added and before build, in this
        // order.
        NetworkBuilderHelper.configure(builder);
        HttpClientConfigurer.configure(builder);
        NvServiceConfigurer.configure(builder);

        return builder.build();
    }

    public <T> T createServiceForKey(@NonNull Class<T> service, @NonNull String baseUrl, String key, List<com.sankuai.meituan.retrofit2.o> interceptors) {
        if (PatchProxy.isSupport(new Object[]{service, baseUrl, key, interceptors}, this, changeQuickRedirect, 12157827)) {
            return (T) PatchProxy.accessDispatch(new Object[]{service, baseUrl, key, interceptors}, this, changeQuickRedirect, 12157827);
        }
        String mapKey = buildMapKey(key, baseUrl);
        Retrofit retrofit = retrofitMap.get(mapKey);
        // Only the first call for a key and URL builds a Retrofit; later calls reuse it even if
        // they pass different interceptors, so other interceptors need a different key or URL.
        if (retrofit == null) {
            retrofit = createRetrofit(baseUrl, interceptors);
            retrofitMap.put(mapKey, retrofit);
        }
        return retrofit.create(service);
    }

    private Retrofit createRetrofit(@NonNull String baseUrl, List<com.sankuai.meituan.retrofit2.o> interceptors) {
        if (PatchProxy.isSupport(new Object[]{baseUrl, interceptors}, this, changeQuickRedirect, 9569287)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{baseUrl, interceptors}, this, changeQuickRedirect, 9569287);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .callFactory(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()));
        // A null or empty list adds nothing, leaving only what the shared client itself applies.
        if (interceptors != null && interceptors.size() > 0) {
            builder.addInterceptors(interceptors);
        }
        return builder.build();
    }

    private String buildMapKey(String flag, String url) {
        if (PatchProxy.isSupport(new Object[]{flag, url}, this, changeQuickRedirect, 8686068)) {
            return (String) PatchProxy.accessDispatch(new Object[]{flag, url}, this, changeQuickRedirect, 8686068);
        }
        return flag + url;
    }

    private OkHttpClient createOkHttpClient() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1930312)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1930312);
        }
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient
                .Builder();
        // HttpClientConfigurer runs before the timeouts are set, so the 10 s connect and 15 s read
        // timeouts below replace any it set.
        HttpClientConfigurer.configure(okHttpBuilder);
        okHttpBuilder = okHttpBuilder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        // Global OkHttp interceptors are appended after configuration, in list order; a null list
        // adds none.
        if (NetworkGlobals.getOkHttpInterceptors() != null) {
            for (Interceptor interceptor : NetworkGlobals.getOkHttpInterceptors()) {
                okHttpBuilder.addInterceptor(interceptor);
            }

        }

        return okHttpBuilder.build();
    }

}
