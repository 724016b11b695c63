/*
 * OkHttp interceptor that, in debug mode, lets ContextHelper.passThrough map each request URL to a
 * replacement and sends the rebuilt request. Outside debug mode, requests pass on unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlRewriteInterceptor implements Interceptor {
    static {
        com.meituan.android.paladin.a.c(-1895740138035974837L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public UrlRewriteInterceptor() {
        // ContextHelper is set up at construction only in debug mode, matching the check made in
        // intercept.
        if (NetworkGlobals.isDebugEnabled()) {
            ContextHelper.init(NetworkGlobals.getApplication());
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = UrlRewriteInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2104832)) {
            return (Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2104832);
        }
        Request request = chain.request();
        // The debug flag is read on each request, not cached.
        if (NetworkGlobals.isDebugEnabled()) {
            String url = request.url().url().toString();
            String newUrl = ContextHelper.passThrough(NetworkGlobals.getApplication(), url);
            // A null or empty result keeps the original request.
            if (!TextUtils.isEmpty(newUrl)) {
                request = request.newBuilder()
                        .url(newUrl)
                        .build();
            }
        }
        return chain.proceed(request);
    }
}
