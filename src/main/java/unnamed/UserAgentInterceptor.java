/*
 * An OkHttp interceptor that sets the User-Agent header on every outgoing request. The value comes
 * from UserAgentProvider on first use and is cached in userAgent. Request.Builder.header replaces
 * any User-Agent already on the request.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String userAgent;

    static {
        com.meituan.android.paladin.a.c(-4387889965196737614L);
    }
    public UserAgentInterceptor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2934796)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 2934796);
        } else {
            this.userAgent = null;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15786117)) {
            return (Response) PatchProxy.accessDispatch(objArr, this, redirect, 15786117);
        }
        Request request = chain.request();
        // While the cached value is still null or empty, it is fetched again on each request, so a
        // provider that is not ready yet is tried again later.
        if (TextUtils.isEmpty(this.userAgent)) {
            this.userAgent = UserAgentProvider.getUserAgent();
        }
        // With no value available, the request goes on unchanged rather than with an empty header.
        if (!TextUtils.isEmpty(this.userAgent)) {
            request = request.newBuilder().header("User-Agent", this.userAgent).build();
        }
        return chain.proceed(request);
    }
}
