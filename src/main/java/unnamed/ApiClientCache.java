/*
 * Hands out shared RetrofitApiClient instances and keeps at most four of them in a static LRU
 * cache. The cache key is built from the base id, the base URL and the class names of the
 * interceptors. getClient is the plain entry point: it forwards to getOrCreateClient with no id
 * and no interceptors. getOrCreateClient builds the key with describeInterceptors, then returns
 * the cached client or creates one and stores it. Both entry points lock on the class, so a lookup
 * and the creation that may follow run as one step.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ApiClientCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * LruCache counts each entry as one unit here, so a fifth distinct key evicts the least
     * recently used client.
     */
    public static LruCache<String, RetrofitApiClient> cache;

    static {
        com.meituan.android.paladin.a.c(-2175962720016247091L);
        cache = new LruCache<>(4);
    }

    public static synchronized RetrofitApiClient getOrCreateClient(Context context, String baseId, String baseUrl, List<com.sankuai.meituan.retrofit2.o> interceptors) {
        RetrofitApiClient retrofitApiClient;
        synchronized (ApiClientCache.class) {
            Object[] objArr = {context, baseId, baseUrl, interceptors};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // When PatchProxy.isSupport accepts the call, the result of accessDispatch is returned
            // and the body below does not run.
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11138962)) {
                retrofitApiClient = (RetrofitApiClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11138962);
            } else {
                // This list starts empty, so its description is the empty string and adds nothing
                // to the key.
                List<com.sankuai.meituan.retrofit2.o> builtInInterceptors = new ArrayList<>();
                // Example: baseId "id", baseUrl "u" and one interceptor of class FooInterceptor
                // give "id_u" here and "id_u_FooInterceptor_" after the suffix below. A null or
                // empty baseId leaves just "u".
                String cacheKey = TextUtils.isEmpty(baseId) ? baseUrl : String.format("%s_%s", baseId, baseUrl);
                String builtinInterCacheKey = describeInterceptors(builtInInterceptors);
                String customInterCacheKey = describeInterceptors(interceptors);
                if (!TextUtils.isEmpty(builtinInterCacheKey)) {
                    cacheKey = String.format("%s_%s", cacheKey, builtinInterCacheKey);
                }
                // Null and empty interceptor lists add no suffix, so they share the entry of the
                // bare key. Lists match by class names and their order, not by instance.
                if (!TextUtils.isEmpty(customInterCacheKey)) {
                    cacheKey = String.format("%s_%s", cacheKey, customInterCacheKey);
                }
                RetrofitApiClient client = cache.get(cacheKey);
                if (client == null) {
                    client = RetrofitApiClient.create(context, baseUrl, builtInInterceptors, interceptors);
                    cache.put(cacheKey, client);
                }
                retrofitApiClient = client;
            }
        }
        return retrofitApiClient;
    }

    private static String describeInterceptors(List<com.sankuai.meituan.retrofit2.o> interceptors) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{interceptors}, null, changeQuickRedirect2, 16560592)) {
            return (String) PatchProxy.accessDispatch(new Object[]{interceptors}, null, changeQuickRedirect2, 16560592);
        } else if (interceptors == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (com.sankuai.meituan.retrofit2.o interceptor : interceptors) {
                sb.append(interceptor.getClass().getSimpleName());
                sb.append("_");
            }
            return sb.toString();
        }
    }

    public static synchronized RetrofitApiClient getClient(Context context, String baseUrl) {
        RetrofitApiClient orCreateClient;
        synchronized (ApiClientCache.class) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{context, baseUrl}, null, changeQuickRedirect2, 14127736)) {
                orCreateClient = (RetrofitApiClient) PatchProxy.accessDispatch(new Object[]{context, baseUrl}, null, changeQuickRedirect2, 14127736);
            } else {
                // This builds the same key as getOrCreateClient with an empty id and no
                // interceptors, so both calls reach one cached client for a given URL.
                orCreateClient = getOrCreateClient(context, null, baseUrl, null);
            }
        }
        return orCreateClient;
    }
}
