/*
 * Rewrites the URL of each outgoing request before passing it on. The constructor stores a Context
 * and initialises ContextHelper with it. intercept asks ContextHelper.passThrough for a
 * replacement URL, rebuilds the request when one is returned, then returns the RawResponse from
 * chain.a. Both methods defer to PatchProxy when it reports a replacement.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

public class UrlRedirectInterceptor implements com.sankuai.meituan.retrofit2.o {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2166051961596879708L);
    }

    /**
     * Context passed to ContextHelper.passThrough on every intercept call.
     */
    public Context context;

    public UrlRedirectInterceptor(Context context) {
        Object[] object = {context};
        ChangeQuickRedirect changeQuickRedirect = UrlRedirectInterceptor.changeQuickRedirect;
        boolean patched = PatchProxy.isSupport(object, this, changeQuickRedirect, 15849240);
        if (!patched) {
            // ContextHelper is initialised with the same context once per constructed interceptor,
            // before any intercept call can reach passThrough.
            this.context = context;
            ContextHelper.init(context);
        } else {
            PatchProxy.accessDispatch(object, this, changeQuickRedirect, 15849240);
        }
    }

    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = UrlRedirectInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12306575)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12306575);
        }
        Request request = chain.request();
        // A null request skips rewriting and is handed to chain.a unchanged.
        if (request != null) {
            String oldUrl = request.url();
            String newUrl = ContextHelper.passThrough(context, oldUrl);
            // A null or empty result from passThrough keeps the original request; otherwise a copy
            // is built with the new URL.
            if (!TextUtils.isEmpty(newUrl)) {
                request = request.newBuilder()
                        .url(newUrl)
                        .build();
            }
        }

        return chain.a(request);
    }
}
