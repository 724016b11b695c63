/*
 * Lazily finds the passport interceptor provider through MetaServiceLoader and caches it, along
 * with the OkHttp and Rx interceptors it supplies, in static fields. Each getter uses
 * double-checked locking on the class monitor. isEnabled and both interceptor getters resolve the
 * provider first. Until a provider is found, every call retries the lookup and the getters return
 * null.
 */
package unnamed;

import com.dianping.nvnetwork.RxInterceptor;

import java.util.List;

import okhttp3.Interceptor;

public class PassportInterceptorHolder {
    /**
     * The fields are volatile so that the unlocked null checks see a value written fully by
     * another thread.
     */
    public static volatile InterceptorProvider provider;
    public static volatile Interceptor interceptor;
    public static volatile RxInterceptor rxInterceptor;

    static {
        com.meituan.android.paladin.a.c(-2118060698828916290L);
    }

    public static boolean isEnabled() {
        InterceptorProvider provider = getProvider();
        return provider != null && provider.isEnabled();
    }

    private static InterceptorProvider getProvider() {
        if (provider == null) {
            synchronized (PassportInterceptorHolder.class) {
                if (provider == null) {
                    try {
                        // Providers are looked up under the "passport.mt.interceptor" key, and
                        // only the first one returned is used.
                        List<InterceptorProvider> interceptorProviders = MetaServiceLoader.loadServices(InterceptorProvider.class, "passport.mt.interceptor");
                        if (interceptorProviders != null && !interceptorProviders.isEmpty()) {
                            provider = interceptorProviders.get(0);
                        }
                    } catch (Exception ignore) {
                        // a failed lookup leaves the provider unset
                    }
                }
            }
        }
        return provider;
    }

    public static RxInterceptor getRxInterceptor() {
        if (rxInterceptor == null) {
            synchronized (PassportInterceptorHolder.class) {
                if (rxInterceptor == null) {
                    // getProvider locks the same class monitor, which Java lets the holding thread
                    // re-enter, so this nested call cannot deadlock.
                    InterceptorProvider interceptorProvider = getProvider();
                    if (interceptorProvider != null) {
                        // If the provider returns null, nothing is cached and the next call asks
                        // again.
                        rxInterceptor = interceptorProvider.getRxInterceptor();
                    }
                }
            }
        }
        return rxInterceptor;
    }

    public static Interceptor getInterceptor() {
        if (interceptor == null) {
            synchronized (PassportInterceptorHolder.class) {
                if (interceptor == null) {
                    InterceptorProvider interceptorProvider = getProvider();
                    if (interceptorProvider != null) {
                        interceptor = interceptorProvider.getInterceptor();
                    }
                }
            }
        }
        return interceptor;
    }
}
