/*
 * Provides one process-wide ApiClient that builds and caches service objects for request
 * interfaces on top of one shared call factory. The constructor, run once through InstanceHolder,
 * builds an OkHttpClient and an NV network service from the interceptors and config held by
 * CallbackRegistry, joins them into callFactory, and starts it with callFactory.b(true). Both
 * createService overloads funnel into getOrCreateService, which looks up the services map by biz
 * key plus base URL and only calls createRetrofit on a miss. notifyListener pushes a new isNVOpen
 * flag through listener into callFactory.b, the one factory every cached service was built on.
 */
package com.sankuai.merchant.platform.net.api;

import android.support.annotation.NonNull;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.k;
import com.dianping.nvnetwork.s;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ao;
import com.sankuai.meituan.retrofit2.v;
import com.sankuai.merchant.platform.net.CallbackRegistry;
import com.sankuai.merchant.platform.net.GsonProvider;
import com.sankuai.merchant.platform.net.NetworkEnvironment;
import com.sankuai.waimai.metrics.annotation.SkipInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 封装了retrofit
 */
public class ApiClient {
    /**
     * Every method below first asks PatchProxy.isSupport with this field and a per-method id; when
     * that returns true the body is skipped and the result of PatchProxy.accessDispatch is used
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the constructor, where it forwards each isNVOpen value from notifyListener to
     * callFactory.b.
     */
    public StateListener listener;

    /**
     * Built ao objects keyed by joinKey(bizKey, baseUrl), so one ao is built per distinct key.
     */
    public HashMap<String, ao> services;

    /**
     * Passed into every ao built by createRetrofit.
     */
    public com.sankuai.meituan.retrofit2.callfactory.ok3nv.a callFactory;


    static {
        com.meituan.android.paladin.b.a("a33b56adf6969d6dc0fc6940dc4efadf");
    }

    /**
     * Private so the only instance is the one held by InstanceHolder. services and callFactory are
     * assigned before listener because the listener callback dereferences callFactory.
     */
    private ApiClient() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2059395)) {
            services = new HashMap<>();
            callFactory = com.sankuai.meituan.retrofit2.callfactory.ok3nv.a.a(createOkHttpClient(), createNVNetworkService());
            callFactory.b(true);
            listener = new StateListener() {
                @Override
                public void onStateChanged(boolean isNVOpen) {
                    callFactory.b(isNVOpen);
                }
            };
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2059395);
        }
    }

    /**
     * The JVM initializes this nested class on first access, which happens inside getInstance, so
     * the ApiClient is created lazily and exactly once.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static ApiClient instance = new ApiClient();

        public InstanceHolder() {}

        public static ApiClient getInstance() {
            return instance;
        }
    }

    public static ApiClient getInstance() {
        if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11322292)) {
            return InstanceHolder.getInstance();
        }
        return (ApiClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11322292);
    }

    /**
     * get a service interface and create request from this
     *
     * @param serviceClass the service interface class
     */
    public <T> T createService(@NonNull Class<T> serviceClass) {

        if (PatchProxy.isSupport(new Object[]{serviceClass}, this, changeQuickRedirect, 11711201)) {
            return (T) PatchProxy.accessDispatch(new Object[]{serviceClass}, this, changeQuickRedirect, 11711201);
        }
        return createService(serviceClass, "https://merchant-api.example");
    }

    /**
     * get a service interface and create request from this
     *
     * @param serviceClass the service interface class
     */
    public <T> T createService(@NonNull Class<T> serviceClass, @NonNull String baseUrl) {
        if (PatchProxy.isSupport(new Object[]{serviceClass, baseUrl}, this, changeQuickRedirect, 3634029)) {
            return (T) PatchProxy.accessDispatch(new Object[]{serviceClass, baseUrl}, this, changeQuickRedirect, 3634029);
        }
        // The cache key ignores the adapter list, so a later call with the same key reuses the ao
        // built with the first call's list.
        return getOrCreateService(serviceClass, baseUrl, "merchant", CallbackRegistry.getCallAdapterFactories());
    }

    public <T> T getOrCreateService(@NonNull Class<T> serviceClass, @NonNull String baseUrl,
                                    String bizKey, List<v> callAdapterFactoryList) {

        if (PatchProxy.isSupport(new Object[]{serviceClass, baseUrl, bizKey, callAdapterFactoryList}, this, changeQuickRedirect, 12157827)) {
            return (T) PatchProxy.accessDispatch(new Object[]{serviceClass, baseUrl, bizKey, callAdapterFactoryList}, this, changeQuickRedirect, 12157827);
        }
        // Example: bizKey "merchant" and baseUrl U give the key "merchant" + U; a null bizKey
        // becomes the text "null" through string concatenation.
        ao retrofit = services.get(joinKey(bizKey, baseUrl));
        if (retrofit == null) {
            retrofit = createRetrofit(baseUrl, callAdapterFactoryList);
            services.put(joinKey(bizKey, baseUrl), retrofit);
        }
        return retrofit.a(serviceClass);
    }

    /**
     * Hands out the same shared callFactory, under the declared type a_2.
     */
    public com.sankuai.meituan.retrofit2.raw.a.a_2 getRawCallFactory() {
        return callFactory;
    }


    private String joinKey(String bizKey, String baseUrl) {
        if (PatchProxy.isSupport(new Object[]{bizKey, baseUrl}, this, changeQuickRedirect, 8686068)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bizKey, baseUrl}, this, changeQuickRedirect, 8686068);
        }
        // Plain concatenation with no separator between the two parts.
        return bizKey + baseUrl;
    }

    private ao createRetrofit(@NonNull String baseUrl, List<v> callAdapterFactoryList) {

        if (PatchProxy.isSupport(new Object[]{baseUrl, callAdapterFactoryList}, this, changeQuickRedirect, 9569287)) {
            return (ao) PatchProxy.accessDispatch(new Object[]{baseUrl, callAdapterFactoryList}, this, changeQuickRedirect, 9569287);
        }
        // The builder receives the shared callFactory, the baseUrl and a converter made from
        // GsonProvider's Gson; retrofitBuilder.a() then produces the ao.
        ao.a retrofitBuilder = new ao.a()
                .a(callFactory)
                .b(baseUrl)
                .a(com.sankuai.meituan.retrofit2.converter.gson.a.a(GsonProvider.getGson()));
        // A null or empty list skips this call entirely.
        if (callAdapterFactoryList != null && callAdapterFactoryList.size() > 0) {
            retrofitBuilder.a(callAdapterFactoryList);
        }
        return retrofitBuilder.a();
    }

    private OkHttpClient createOkHttpClient() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1930312)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1930312);
        }
        // Timeouts are 10 seconds to connect and 15 seconds to read.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        com.meituan.metrics.traffic.reflection.b.a(builder);
        OkHttpClient.Builder okBuilder = builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        // A null interceptor list means none are added; otherwise they are added in list order.
        if (CallbackRegistry.getOkHttpInterceptors() != null) {
            for (Interceptor itc : CallbackRegistry.getOkHttpInterceptors()) {
                okBuilder.addInterceptor(itc);
            }
        }
        return okBuilder.build();
    }

    @SkipInstrumentation
    private k createNVNetworkService() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16311279)) {
            return (k) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16311279);
        }
        // NetworkEnvironment.context and the NV config are read only during the one-time
        // constructor run, so values assigned after the first getInstance call are never seen
        // here.
        NVDefaultNetworkService.a builder = new NVDefaultNetworkService.a(NetworkEnvironment.context).b(CallbackRegistry.getNVConfig());
        // Same null rule as for the OkHttp interceptors: null adds none, otherwise each is added
        // in list order.
        if (CallbackRegistry.getNVInterceptors() != null) {
            for (s itc : CallbackRegistry.getNVInterceptors()) {
                builder.a(itc);
            }
        }
        /* metrics 无侵埋接入 */
        com.meituan.metrics.traffic.reflection.d.a(builder);
        com.meituan.metrics.traffic.reflection.b.a(builder);
        com.meituan.metrics.traffic.reflection.a.a(builder);
        // The three metrics helpers are applied after the interceptors and before the service is
        // built.
        return builder.a();
    }


    public void notifyListener(boolean isNVOpen) {

        // The boolean is boxed as a Byte of 1 or 0 so it fits the Object[] argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(isNVOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13021519)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNVOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13021519);
            return;
        }
        // listener is set by the constructor, so this check only matters if it was later cleared.
        if (listener != null) {
            listener.onStateChanged(isNVOpen);
        }
    }

    /**
     * Package-private, so only code in this package can supply another listener.
     */
    interface StateListener {
        void onStateChanged(boolean isNVOpen);
    }
}
