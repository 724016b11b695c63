/*
 * Throttles network requests by request key. If a key was last recorded less than
 * RateLimitConfig.limitIntervalMillis ago, the request is not sent. Instead,
 * NetLimiterReporter.reportNetLimit is called and the observable from
 * com.sankuai.netlimiter.utils.a.b(request) is returned. Any other request goes to the next
 * interceptor, or to the chain when none is set. Each of its responses is passed to
 * NetLimiterReporter.checkLimitRate with the key, the status code, the report context and the
 * shared map of times. intercept only reads that map; it reaches checkLimitRate through
 * getLastRequestTimes.
 */
package unnamed;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Func1;

public class RateLimitInterceptor2 extends BaseInterceptor2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7813529470119074951L);
    }

    /**
     * Maps a request key to a time that is compared with System.currentTimeMillis, so the values
     * are epoch milliseconds. The map is a ConcurrentHashMap.
     */
    public Map<String, Long> lastRequestTimes;

    public RateLimitInterceptor2() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = RateLimitInterceptor2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2525123)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2525123);
        } else {
            lastRequestTimes = new ConcurrentHashMap();
        }
    }

    @Override
    public Observable<Response> intercept(RxInterceptor.a chain, Request request) throws IOException {
        Object[] objArr = {chain, request};
        ChangeQuickRedirect changeQuickRedirect = RateLimitInterceptor2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5950488)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5950488);
        }
        final String requestKey = RequestKeys.getKey(request);
        Long lastTime = this.lastRequestTimes.get(requestKey);
        // With a 1000 ms interval and a recorded time of 5000, a request at 5999 is blocked and
        // one at 6000 passes. A key that has never been recorded passes at once.
        if (lastTime == null || System.currentTimeMillis() - lastTime.longValue() >= RateLimitConfig.limitIntervalMillis) {
            InterceptorNode next = this.nextInterceptor;
            // The map step runs once per response, not when the request is sent, so the reporter
            // sees the actual status code.
            return (next != null ? ((BaseInterceptor2) next).intercept(chain, request) : chain.a(request)).map(new Func1<Response, Response>() {
                @Override
                public Response call(Response response) {
                    NetLimiterReporter.checkLimitRate(requestKey, response.statusCode(), getReportContext(), getLastRequestTimes(RateLimitInterceptor2.this));
                    return response;
                }
            });
        }
        // A blocked request never reaches the chain, so no response for it reaches checkLimitRate.
        NetLimiterReporter.reportNetLimit(getReportContext(), requestKey);
        return com.sankuai.netlimiter.utils.a.b(request);
    }

    /**
     * A static accessor that lets the anonymous Func1 pass the enclosing interceptor's map.
     */
    public static Map getLastRequestTimes(RateLimitInterceptor2 interceptor) {
        return interceptor.lastRequestTimes;
    }

}
