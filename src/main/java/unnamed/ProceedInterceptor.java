/*
 * OkHttp interceptor that passes each request down the chain unchanged and returns the downstream
 * response as is, unless a patch dispatch answers instead.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProceedInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8127825897834667372L);
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 11596221)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 11596221);
        }
        // An IOException from later interceptors or the call itself propagates to the caller.
        return chain.proceed(chain.request());
    }
}
