/*
 * OkHttp interceptor that hands each request to the interceptor held by PassportInterceptorHolder
 * when one is set, and otherwise passes the request down the chain unchanged.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DelegatingInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6967266985416705764L);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Object[] args = {chain};
        // begin robust cloud fix
        boolean isSupported39 = PatchProxy.isSupport(args, this, changeQuickRedirect, 7431604);
        // When PatchProxy reports a redirect for this method, its dispatched Response is returned
        // and the holder lookup below is skipped.
        if (isSupported39) {
            return (Response) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7431604);
        }
        // end robust cloud fix
        if (PassportInterceptorHolder.getInterceptor() != null) {
            return PassportInterceptorHolder.getInterceptor().intercept(chain);
        }
        return chain.proceed(chain.request());
    }
}
