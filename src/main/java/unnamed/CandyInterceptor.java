/*
 * Wraps one request interceptor chosen at construction: the candy MtRetrofitInterceptor built with
 * the Context if that works, else the mtguard MtRetrofitInterceptor built with no arguments. Each
 * intercept call delegates to whichever one exists, and passes the chain through when neither
 * could be created.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.content.Context;

import com.meituan.android.common.candy.MtRetrofitInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class CandyInterceptor implements com.sankuai.meituan.retrofit2.o {

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only when the reflective Context constructor succeeds, and checked first in intercept.
     */
    public com.sankuai.meituan.retrofit2.o primary = null;

    /**
     * Set only after the primary constructor threw an Exception, so at most one of the two
     * delegates is non-null.
     */
    public com.sankuai.meituan.retrofit2.o fallback = null;

    public CandyInterceptor(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = CandyInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10255006)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10255006);
            return;
        }
        // Prefer the candy interceptor; fall back to the mtguard one if it cannot be created.
        try {
            // Any Throwable escaping here is swallowed and leaves both fields null, including one
            // from the fallback constructor or an Error from the primary one, which skips the
            // fallback.
            try {
                primary = (com.sankuai.meituan.retrofit2.o) MtRetrofitInterceptor.class.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                fallback = (com.sankuai.meituan.retrofit2.o) com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.MtRetrofitInterceptor.class.getConstructor().newInstance();
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException {
        Object[] args = {chain};
        ChangeQuickRedirect changeQuickRedirect = CandyInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15731814)) {
            return (RawResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15731814);
        }
        if (primary != null) {
            return primary.intercept(chain);
        }
        if (fallback != null) {
            return fallback.intercept(chain);
        }
        return chain.a(chain.request());

    }

}
