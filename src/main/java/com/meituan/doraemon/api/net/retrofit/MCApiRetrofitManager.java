/*
 * Shares MCApiRetrofit instances through a small LRU cache keyed by channel, host and interceptor
 * class names. This way calls with the same setup reuse one Retrofit. The four-argument
 * getRetrofit collects interceptors from APIEnviroment in this order: the debug host interceptor,
 * the interceptors of the channel's MCRequestInterceptor, then the channel's request interceptor
 * list. It then builds the key and creates an instance only on a cache miss. Both getRetrofit
 * methods are static synchronized, so the lookup and the insert happen as one step for all
 * callers.
 */
package com.meituan.doraemon.api.net.retrofit;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils4;

public class MCApiRetrofitManager {
    static {
        a.c(9069600380454022610L);
    }
    /**
     * Cache capacity: storing a fifth distinct key evicts the least recently used instance, which
     * is then rebuilt if its key is requested again.
     */
    public static final int MAX_SIZE = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static LruCache<String, MCApiRetrofit> mApiRetrofitCache = new LruCache<>(MAX_SIZE);

    /**
     * With no channel and no business interceptors, the key is just baseUrl plus the names of any
     * environment interceptors.
     */
    public static synchronized MCApiRetrofit getRetrofit(Context context, String baseUrl) {
        if (PatchProxy.isSupport(new Object[]{context, baseUrl}, null, changeQuickRedirect, 2946631)) {
            return (MCApiRetrofit) PatchProxy.accessDispatch(new Object[]{context, baseUrl}, null, changeQuickRedirect, 2946631);
        }
        return getRetrofit(context, null, baseUrl, null);
    }

    /**
     * Returns null for a null list, an empty string for an empty list, and otherwise each simple
     * class name followed by "_", so [A, B] gives "A_B_". Only class names count, so two instances
     * of one class with different settings yield the same text.
     */
    private static String interceptors2Str(List<Interceptor> interceptors2) {
        if (PatchProxy.isSupport(new Object[]{interceptors2}, null, changeQuickRedirect, 10229687)) {
            return (String) PatchProxy.accessDispatch(new Object[]{interceptors2}, null, changeQuickRedirect, 10229687);
        }
        if (interceptors2 == null) {
            return null;
        }
        StringBuilder interceptorStr = new StringBuilder();
        for (Interceptor interceptor2 : interceptors2) {
            interceptorStr.append(interceptor2.getClass().getSimpleName()).append("_");
        }
        return interceptorStr.toString();
    }

    public static synchronized MCApiRetrofit getRetrofit(Context context, String channel, String baseHost, List<Interceptor> businessInterceptors) {
        if (PatchProxy.isSupport(new Object[]{context, channel, baseHost, businessInterceptors}, null, changeQuickRedirect, 15856745)) {
            return (MCApiRetrofit) PatchProxy.accessDispatch(new Object[]{context, channel, baseHost, businessInterceptors}, null, changeQuickRedirect, 15856745);
        }
        // Environment interceptors in this order: debug host interceptor, channel interceptors,
        // then the channel list.
        List<Interceptor> interceptors2s = new ArrayList<>();
        APIEnviroment apiEnviroment = APIEnviroment.getInstance();

        Interceptor debugHostInterceptor = apiEnviroment.getDebugHostInterceptor();
        if (debugHostInterceptor != null) {
            interceptors2s.add(debugHostInterceptor);
        }
        Map<String, MCRequestInterceptor> requestInterceptorMap = apiEnviroment.getChannelRequestInterceptor();
        // Channel interceptors are looked up only when the map has entries and a channel is given;
        // a missing channel entry or an empty list adds nothing.
        if (requestInterceptorMap != null && !requestInterceptorMap.isEmpty() && !TextUtils.isEmpty(channel)) {
            MCRequestInterceptor channelRequestInterceptor = requestInterceptorMap.get(channel);
            if (channelRequestInterceptor != null) {
                List<Interceptor> channelInterceptor = channelRequestInterceptor.getInterceptors();
                if (channelInterceptor != null && !channelInterceptor.isEmpty()) {
                    interceptors2s.addAll(channelInterceptor);
                }
            }
        }

        // This lookup runs even when channel is empty and passes it through as given.
        List<Interceptor> interceptor2List = apiEnviroment.getRequestInterceptorList(channel);
        if (!CollectionUtils4.isEmptyList(interceptor2List)) {
            interceptors2s.addAll(interceptor2List);
        }


        // Cache key: channel, host and the class names of both interceptor lists
        String method = TextUtils.isEmpty(channel)
                ? baseHost
                : String.format("%s_%s", channel, baseHost);
        String defaultInterceptorStr = interceptors2Str(interceptors2s);
        String businessInterceptorStr = interceptors2Str(businessInterceptors);
        if (!TextUtils.isEmpty(defaultInterceptorStr)) {
            method += "_" + defaultInterceptorStr;
        }
        if (!TextUtils.isEmpty(businessInterceptorStr)) {
            method += "_" + businessInterceptorStr;
        }

        MCApiRetrofit apiRetrofit = mApiRetrofitCache.get(method);
        if (apiRetrofit == null) {
            // The environment list goes into the third constructor argument, which is always
            // added. businessInterceptors goes into the fourth, which MCApiRetrofit adds only when
            // no environment call factory exists.
            apiRetrofit = MCApiRetrofit.getInstance(context, baseHost, interceptors2s, businessInterceptors);
            mApiRetrofitCache.put(method, apiRetrofit);
        }
        return apiRetrofit;
    }
}
