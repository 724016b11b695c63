/*
 * Supplies an OkHttp interceptor that hands each request's chain to one of two lazily created
 * delegates. The choice is made per request from the tunnel configuration and the risk check, so a
 * change in either takes effect on the next request. Each delegate is built at most once per
 * process and then shared by all instances through the static holder.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.Ok3CandyInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CandyNetworkInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(6454537042280504573L);
    }
    /**
     * Context used both for the risk check and to build whichever delegate is created first.
     */
    public Context appContext;

    public CandyNetworkInterceptor(Context appContext) {
        if (PatchProxy.isSupport(new Object[]{appContext}, this, changeQuickRedirect, 767869)) {
            PatchProxy.accessDispatch(new Object[]{appContext}, this, changeQuickRedirect, 767869);
            return;
        }
        this.appContext = appContext;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 16064048)){
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 16064048);
        }
        // Use the fallback interceptor when the risk component is enabled and available, otherwise the candy interceptor.
        Interceptor interceptor = TunnelConfigManager.isUseRiskComponent() && NetworkRiskChecker.isRiskAvailable(appContext) ? InterceptorHolder.getFallbackInterceptor(appContext) : InterceptorHolder.getCandyInterceptor(appContext);
        // The response comes straight from the chosen delegate; nothing is added before or after
        // it.
        return interceptor.intercept(chain);
    }

    /**
     * Interceptor holder，懒汉单例模式.
     */
    public static class InterceptorHolder {
        
        /**
         * Volatile so that a thread reading these outside the lock sees a fully built interceptor,
         * as double-checked locking requires. Both fields share the same class lock.
         */
        public static volatile Interceptor fallbackInterceptor;
        public static volatile Interceptor candyInterceptor;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Get candy interceptor. If it is null, create the new instance of CandyInterceptor and return.
         *
         * @return CandyInterceptor
         */
        private static Interceptor createCandyInterceptor(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 6652318)) {
                return (Interceptor) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 6652318);
            }
            // Double-checked locking: the unlocked test skips the lock once the instance exists,
            // and the second test inside the lock stops two threads that both saw null from
            // building two instances. The context from the first successful call is the one kept,
            // and later contexts are ignored.
            if (candyInterceptor == null) {
                synchronized (InterceptorHolder.class) {
                    if (candyInterceptor == null) {
                        candyInterceptor = new Ok3CandyInterceptor(context);
                    }
                }
            }
            return candyInterceptor;
        }

        private static Interceptor createFallbackInterceptor(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 7924939)) {
                return (Interceptor) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 7924939);
            }
            if (fallbackInterceptor == null) {
                synchronized (InterceptorHolder.class) {
                    if (fallbackInterceptor == null) {
                        fallbackInterceptor = new FallbackInterceptor(context);
                    }
                }
            }
            return fallbackInterceptor;
        }

        /**
         * Get fallback interceptor. If it is null, create the new instance of FallbackInterceptor and return.
         *
         * @return FallbackInterceptor
         */
        public static Interceptor getFallbackInterceptor(Context context) {
            // Public entry point; the private create method carries the patch hook and the lazy
            // creation.
            return createFallbackInterceptor(context);
        }

        /**
         * Get candy interceptor by holder.
         *
         * @return CandyInterceptor
         */
        public static Interceptor getCandyInterceptor(Context context) {
            return createCandyInterceptor(context);
        }
    }

}
