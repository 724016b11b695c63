/*
 * Builds the list of network interceptors from app config and two caller flags, and keeps one
 * shared DelegatingInterceptor for the risk slot. getInterceptors returns an empty list whenever
 * the config turns interceptors off. Otherwise it adds the shared instance when isRisk is set and
 * c.f() when isMsi is set. DelegatingInterceptor picks its delegate once, at construction, and
 * forwards every intercept call to it.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;
import unnamed.RetrofitInterceptors.DelegatingInterceptor;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.sankuai.meituan.retrofit2.o;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据app配置，返回需要连接的interceptor, 支持动态开启和关闭
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RetrofitInterceptors {
    static {
        com.meituan.android.paladin.a.c(-8184680641081760018L);
    }
    public static DelegatingInterceptor instance = null;

    /**
     * @param isRisk 是否启用
     * @param isMsi 是否启用
     */
    public static List<o> getInterceptors(Context context, boolean isRisk, boolean isMsi) {
        // A new list is made on each call, so with both flags false the caller still gets an
        // empty, non-null list.
        List<o> tmp = new ArrayList<>();
        if (ConfigManager3.getInstance().getConfig().isInterceptorEnabled()) {
            if (isRisk) {
                tmp.add(getInterceptor(context));
            }
            //msi拦截器
            if (isMsi) {
                tmp.add(com.meituan.msi.util.c.f());
            }
        }
        return tmp;
    }

    public synchronized static DelegatingInterceptor getInterceptor(Context context) {
        // Built lazily under the class lock, so only the first caller's context decides the
        // delegate; later contexts are ignored unless instance is set back to null.
        if (instance == null) {
            instance = new DelegatingInterceptor(context);
        }
        return instance;
    }

    public static class DelegatingInterceptor implements o {
        public o delegate = null;

        public DelegatingInterceptor(Context context) {
            // The delegate from c.e is used only when both the risk check and the tunnel check
            // pass; any other case falls to c.d.
            if (NetworkRiskChecker.isRiskAvailable(context) && com.sankuai.meituan.kernel.net.tunnel.b.t()) {
                delegate = com.meituan.msi.util.c.e(context);
            } else {
                delegate = com.meituan.msi.util.c.d(context);
            }
        }

        @Override
        public RawResponse intercept(o.a chain) throws IOException {
            // With no delegate, the chain's own request is handed to chain.a and that result is
            // returned.
            return delegate != null ? delegate.intercept(chain) : chain.a(chain.request());
        }
    }
}
