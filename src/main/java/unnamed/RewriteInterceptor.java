/*
 * A retrofit interceptor that may rewrite each request's URL before passing it on down the chain.
 * It keeps the application context from construction and asks ContextHelper.passThrough for a
 * replacement URL. A non-empty answer replaces the URL, and otherwise the request goes on
 * unchanged. If a null context was passed, no rewriting ever happens.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.o;

import java.io.IOException;

public class RewriteInterceptor implements o {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context appContext;

    public RewriteInterceptor(Context ctx) {
        super();
        ChangeQuickRedirect changeQuickRedirect = RewriteInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, 5328563)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect, 5328563);
            return;
        }

        if (ctx != null) {
            // Holding the application context, rather than the one passed in, avoids keeping a
            // short-lived context such as an Activity alive.
            appContext = ctx.getApplicationContext();
            // Init ContextHelper
            ContextHelper.init(ctx);
        }
    }

    @Override
    public RawResponse intercept(o.a chain) throws IOException {
        ChangeQuickRedirect changeQuickRedirect = RewriteInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 4151837)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 4151837);
        }
        Request req = chain.request();
        if (appContext != null && req != null) {
            String originUrl = req.url();
            String url = ContextHelper.passThrough(appContext, originUrl);
            // An empty or null result means no rewrite; only the URL changes, and the rest of the
            // request is kept by newBuilder.
            if (!TextUtils.isEmpty(url)) {
                req = req.newBuilder().url(url).build();
            }
        }
        // The request always goes on down the chain, rewritten or not.
        return chain.a(req);
    }
}
