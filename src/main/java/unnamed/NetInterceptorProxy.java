/*
 * Forwards each request to one of two shared interceptors. intercept picks the RiskInterceptor
 * from InterceptorFactory when b.B() is true and NetworkRiskChecker accepts the stored context;
 * otherwise it picks the NVCandyInterceptor, and it passes the request on. InterceptorFactory
 * builds each instance once under a class lock and reuses it for every proxy afterwards.
 */
package unnamed;

import android.content.Context;

import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.NVCandyInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class NetInterceptorProxy implements RxInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    static {
        com.meituan.android.paladin.a.c(-1839081334018053541L);
    }

    public NetInterceptorProxy(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15796882)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15796882);
        } else {
            this.context = context;
        }
    }

    @Override
    public Observable<Response> intercept(RxInterceptor.a aVar) {
        Object[] objArr = {aVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12115238)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12115238);
        }
        // The branch is chosen again on every request, so traffic can switch between the two
        // instances as those checks change.
        RxInterceptor candy = (com.sankuai.meituan.kernel.net.tunnel.b.B() && NetworkRiskChecker.isRiskAvailable(this.context)) ? InterceptorFactory.getDefault(this.context) : InterceptorFactory.getCandy(this.context);
        try {
            return candy.intercept(aVar);
        } catch (Exception e) {
            // Only exceptions thrown while calling intercept are caught; they become an Observable
            // of one Response built from -1 and the exception. Errors that the returned Observable
            // emits later pass through untouched.
            return Observable.just(new Response.a().j(-1).c(e).build());
        }
    }

    /**
     * The instances are process-wide: the first caller's context builds each one, and contexts
     * passed later are ignored.
     */
    private static class InterceptorFactory {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * volatile lets the unlocked null check see a fully constructed instance, which
         * double-checked locking relies on.
         */
        public static volatile RxInterceptor candyInstance;
        public static volatile RxInterceptor defaultInstance;

        private static RxInterceptor createCandy(Context context) {
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9610822)) {
                return (RxInterceptor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9610822);
            }
            // The outer check skips the lock once the instance is built; the inner one stops two
            // threads that both saw null from each creating an instance. createDefault follows the
            // same pattern on the same lock.
            if (candyInstance == null) {
                synchronized (InterceptorFactory.class) {
                    if (candyInstance == null) {
                        candyInstance = new NVCandyInterceptor(context);
                    }
                }
            }
            return candyInstance;
        }

        private static RxInterceptor createDefault(Context context) {
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 34559)) {
                return (RxInterceptor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 34559);
            }
            if (defaultInstance == null) {
                synchronized (InterceptorFactory.class) {
                    if (defaultInstance == null) {
                        defaultInstance = new RiskInterceptor(context);
                    }
                }
            }
            return defaultInstance;
        }

        public InterceptorFactory() {
        }

        public static RxInterceptor getDefault(Context context) {
            return createDefault(context);
        }

        public static RxInterceptor getCandy(Context context) {
            return createCandy(context);
        }
    }
}
