/*
 * Builds one shared network call factory that combines an OkHttp client with an NV network service
 * and sets the NV flag on. getInstance stores the context it receives and then reads a holder
 * class that is initialized lazily. The factory is therefore built on the first call, from that
 * call's context; later contexts are stored but never used for building. The NV service receives
 * the business Rx interceptors found by the service loader, followed by the one from i.a().
 * MCApiRetrofit uses getCallFactory when the environment supplies no factory.
 */
package com.meituan.doraemon.api.net.retrofit;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.i;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.net.interceptors.IMCRequestModuleRxInterceptors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.OkHttpClient;

import unnamed.HttpClient;
import unnamed.HttpClientConfigurer;
import unnamed.MetaServiceLoader;
import unnamed.NetworkBuilderHelper;
import unnamed.NetworkFactory;

public class MCRawCallFactory {
    static {
        a.c(-6062870832372281931L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overwritten on every getInstance call, but read only once, when Holder is first initialized.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context sContext;

    /**
     * Instance field set once in the constructor and returned unchanged by getCallFactory.
     */
    public NetworkFactory sCallFactory;

    /**
     * 获取业务的rx拦截器
     */
    private Collection<RxInterceptor> getBusinessRxInterceptorWithServiceLoader() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7500182)) {
            return (Collection<RxInterceptor>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7500182);
        }

        // Gathers interceptors from each non-null loaded module in loader order; no modules yield
        // an empty list.
        List<RxInterceptor> interceptors = new ArrayList<>();
        List<IMCRequestModuleRxInterceptors> list = MetaServiceLoader.loadServices(IMCRequestModuleRxInterceptors.class, null);
        if (list != null && !list.isEmpty()) {
            for (IMCRequestModuleRxInterceptors module : list) {
                if (module != null) {
                    interceptors.addAll(module.getRequestRxInterceptors());
                }
            }
        }
        return interceptors;
    }

    /**
     * The JVM initializes this class on the first access to INSTANCE, which happens inside
     * getInstance after sContext is assigned, so construction sees that context.
     */
    private static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static MCRawCallFactory INSTANCE = new MCRawCallFactory(sContext.getApplicationContext());
    }

    public static MCRawCallFactory getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4009297)) {
            return (MCRawCallFactory) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 4009297);
        }
        sContext = context;
        return Holder.INSTANCE;
    }

    private NVNetworkService provideNVNetworkService(Context appContext) {
        if (PatchProxy.isSupport(new Object[]{appContext}, this, changeQuickRedirect, 4836964)) {
            return (NVNetworkService) PatchProxy.accessDispatch(new Object[]{appContext}, this, changeQuickRedirect, 4836964);
        }
        // Order of setup: defaults from NetworkBuilderHelper, then the business interceptors with
        // nulls skipped, then i.a() added last.
        NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(appContext);
        NetworkBuilderHelper.configure(builder);
        Collection<RxInterceptor> interceptors = getBusinessRxInterceptorWithServiceLoader();
        for (RxInterceptor interceptor : interceptors) {
            if (interceptor != null) {
                builder.addRxInterceptor(interceptor);
            }
        }
        builder.addRxInterceptor(i.a());
        return builder.build();
    }

    private OkHttpClient provideOkHttpClient() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1152113)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1152113);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // HttpClientConfigurer applies its settings to the builder before the client is built.
        HttpClientConfigurer.configure(builder);

        return builder.build();
    }


    private MCRawCallFactory(Context appContext) {
        if (PatchProxy.isSupport(new Object[]{appContext}, this, changeQuickRedirect, 15650973)) {
            PatchProxy.accessDispatch(new Object[]{appContext}, this, changeQuickRedirect, 15650973);
            return;
        }
        // Both underlying clients are created before the combined factory, and the NV flag is
        // switched on straight after.
        sCallFactory = NetworkFactory.createWithService(provideOkHttpClient(), provideNVNetworkService(appContext));
        sCallFactory.setUseNvNetwork(true);
    }

    /**
     * Returns the same factory on every call and has no patch check.
     */
    public HttpClient.Builder getCallFactory() {
        return sCallFactory;
    }
}
