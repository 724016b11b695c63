/*
 * Wraps an interceptor step so that a NeoException thrown by the subclass's doIntercept is handled
 * and the request then continues down the chain unchanged. IOExceptions from either path still
 * reach the caller.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import com.meituan.android.recce.bridge.parallel.networkrequest.exception.NeoException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor2;

import java.io.IOException;

public abstract class NeoFallbackInterceptor implements com.sankuai.meituan.retrofit2.o {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract RawResponse doIntercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException, NeoException;

    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3772124)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3772124);
        }
        try {
            return doIntercept(chain);
        } catch (NeoException e) {
            NeoException.handle(e);
            return chain.proceed(chain.request());
        }
    }
}
