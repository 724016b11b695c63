/*
 * Network interceptor that acts only while NetworkGlobals reports debug mode. In that mode it asks
 * ContextHelper.passThrough for a replacement URL for each request and rebuilds the request with
 * it before passing it on. Outside debug mode, requests go down the chain unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class UrlRedirectInterceptor2 implements RxInterceptor {

    static {
        com.meituan.android.paladin.a.c(3517006835327699308L);
    }

    public UrlRedirectInterceptor2() {
        // ContextHelper is set up with the application only in debug mode, which is also the only
        // case in which intercept calls passThrough.
        if (NetworkGlobals.isDebugEnabled()) {
            ContextHelper.init(NetworkGlobals.getApplication());
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Observable<Response> intercept(RxInterceptor.a chain) {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = UrlRedirectInterceptor2.changeQuickRedirect;
        // A patched implementation, when present, replaces the whole method, and its Observable is
        // returned directly.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7802147)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7802147);
        }
        Request x = chain.request();

        if (NetworkGlobals.isDebugEnabled()) {
            String originUrl = x.url();
            String redirectUrl = ContextHelper.passThrough(NetworkGlobals.getApplication(), originUrl);
            // A null or empty result keeps the original request.
            if (!TextUtils.isEmpty(redirectUrl)) {
                x = x.newBuilder().url(redirectUrl).build();
            }
        }

        // The request handed on is either the rebuilt one or the original.
        return chain.a(x);
    }
}
