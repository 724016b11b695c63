/*
 * Decides per request whether NetworkParamsInterceptor processes it, letting JSON and multipart
 * bodies pass through the chain unchanged.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import com.meituan.android.recce.bridge.parallel.networkrequest.exception.NeoException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

public class NeoRequestInterceptor extends NeoFallbackInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and checked for null on each request, so setting it to null turns every request into
     * a pass-through.
     */
    public NetworkParamsInterceptor interceptor;

    static {
        com.meituan.android.paladin.a.c(5123866663048326695L);
    }

    public NeoRequestInterceptor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1739656)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1739656);
        } else {
            // Created once here and reused for every request this interceptor handles.
            this.interceptor = new NetworkParamsInterceptor();
        }
    }

    @Override // unnamed.NeoFallbackInterceptor
    public RawResponse doIntercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException, NeoException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The normal path runs only when PatchProxy has no replacement; otherwise the
        // replacement's RawResponse is returned.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3372057)) {
            Request request = chain.request();
            // When interceptor is null or the request is JSON or multipart (an upload, which
            // FormBodyUtils cannot read as a form), the request goes to chain.a unchanged. Only
            // other requests go through interceptor.
            return (this.interceptor == null || JsonRequestUtils.isJsonRequest(request)
                    || request.body() instanceof com.sankuai.meituan.retrofit2.MultipartBody) ? chain.a(request) : this.interceptor.intercept(chain);
        }
        return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3372057);
    }
}
