/*
 * Adds a User-Agent header to each outgoing request passed through the interceptor chain, fetching
 * the value from UserAgentProvider on first use and caching it in userAgent. If no value is
 * available, the request goes on unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class UserAgentInterceptor2 implements RxInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7642807198896756910L);
    }

    /**
     * Cached header value; it stays empty until UserAgentProvider returns a non-empty string.
     */
    public String userAgent;

    public UserAgentInterceptor2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15743554)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15743554);
        } else {
            userAgent = null;
        }
    }

    @Override
    public Observable<Response> intercept(RxInterceptor.a chain) {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 13804231)) {
            return (Observable<Response>) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 13804231);
        }
        Request request = chain.request();
        // The lookup repeats on every request while the cache is empty, so an empty provider
        // result is retried next time.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = UserAgentProvider.getUserAgent();
        }
        if (!TextUtils.isEmpty(userAgent)) {
            request = request.newBuilder().addHeaders("User-Agent", userAgent).build();
        }
        // Passes the request, rebuilt with the header or untouched, to chain.a and returns its
        // Observable.
        return chain.a(request);
    }
}
