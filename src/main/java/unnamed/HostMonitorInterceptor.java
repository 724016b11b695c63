/*
 * An OkHttp interceptor that passes each outgoing request's URL host to DpMonitorUtil.E and then
 * lets the chain continue with the unchanged request, returning its response.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.utils.DpMonitorUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostMonitorInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2780927317012147390L);
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10098759)) {
            return (Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10098759);
        }
        Request request = chain.request();
        DpMonitorUtil.E(request.url().host());
        // The host is recorded before proceeding, so it is passed on even when the request then
        // fails with an IOException.
        return chain.proceed(request);
    }
}
