/*
 * Link in a NetworkCallback3 chain that answers repeats of a recent request key locally. Otherwise
 * it forwards the request, then hands the key, status code and time map to
 * NetLimiterReporter.checkLimitRate.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RateLimitInterceptor extends NetworkCallback3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a request key to a System.currentTimeMillis timestamp; this class only reads it and
     * passes it to checkLimitRate.
     */
    public Map<String, Long> lastRequestTimes;

    static {
        com.meituan.android.paladin.a.c(457194669003966410L);
    }

    public RateLimitInterceptor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11349529)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11349529);
        } else {
            this.lastRequestTimes = new ConcurrentHashMap();
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain, Request request) throws IOException {
        Object[] objArr = {chain, request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14661207)) {
            return (Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14661207);
        }
        // ConcurrentHashMap rejects null keys, so getKey must not return null.
        String key = RequestKeys.getKey(request);
        Long l = this.lastRequestTimes.get(key);
        // Requests repeated within the blocking window are answered locally
        if (l != null && System.currentTimeMillis() - l.longValue() < NetLimiterConfig.blockIntervalMillis) {
            // With blockIntervalMillis 1000 and a stored 10000, a request at 10500 is answered by
            // a.a(request) without going out; at 11000 the difference is not below 1000, so the
            // request proceeds.
            NetLimiterReporter.reportNetLimit(getTag(), key);
            return com.sankuai.netlimiter.utils.a.a(request);
        }
        // An IOException from the next link or from the chain propagates and skips checkLimitRate.
        Response intercept = this.next != null ? ((NetworkCallback3) this.next).intercept(chain, request) : chain.proceed(request);
        NetLimiterReporter.checkLimitRate(key, intercept.code(), getTag(), this.lastRequestTimes);
        return intercept;
    }
}
