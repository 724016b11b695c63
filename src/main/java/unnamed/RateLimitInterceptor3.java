/*
 * Supplies one OkHttp interceptor per limiter name; each one passes every request through a
 * limiter built from a TokenRateLimiter and a RateLimitInterceptor that share that name.
 * getInstance keeps the instances in a static map, so all callers asking for the same name share
 * the same limiter state.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RateLimitInterceptor3 implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by name; a ConcurrentHashMap, so the first lookup in getInstance needs no lock.
     */
    public static final Map<String, RateLimitInterceptor3> instances;
    public NetworkCallback3 limiter;

    static {
        com.meituan.android.paladin.a.c(-4513535236493145185L);
        instances = new ConcurrentHashMap<>();
    }

    /**
     * Both limiters get the same name and are passed as an array to a.c, whose result is the
     * callback every request goes through. Constructing an instance directly bypasses the shared
     * map and gives a limiter of its own.
     */
    public RateLimitInterceptor3(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4040720)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4040720);
            return;
        }
        TokenRateLimiter tokenRateLimiter = new TokenRateLimiter();
        tokenRateLimiter.setName(str);
        RateLimitInterceptor rateLimitInterceptor = new RateLimitInterceptor();
        rateLimitInterceptor.setName(str);
        this.limiter = com.sankuai.netlimiter.utils.a.c(new NetworkCallback3[]{tokenRateLimiter, rateLimitInterceptor});
    }

    /**
     * Null or empty names map to "netlimiter", so they all share that one instance. The map is
     * read again inside the class lock, so two threads asking for a new name at the same time
     * still create only one instance.
     */
    public static RateLimitInterceptor3 getInstance(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8711538)) {
            return (RateLimitInterceptor3) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8711538);
        } else if (TextUtils.isEmpty(str)) {
            return getInstance("netlimiter");
        } else {
            Map<String, RateLimitInterceptor3> map = instances;
            RateLimitInterceptor3 rateLimitInterceptor = map.get(str);
            if (rateLimitInterceptor == null) {
                synchronized (RateLimitInterceptor3.class) {
                    rateLimitInterceptor = map.get(str);
                    if (rateLimitInterceptor == null) {
                        rateLimitInterceptor = new RateLimitInterceptor3(str);
                        map.put(str, rateLimitInterceptor);
                    }
                }
            }
            return rateLimitInterceptor;
        }
    }

    /**
     * Hands the chain and its current request to the limiter and returns its response unchanged;
     * an IOException from it reaches the caller.
     */
    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7964830)) {
            return (Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7964830);
        }
        Request request = chain.request();
        return this.limiter.handle(chain, request);
    }
}
