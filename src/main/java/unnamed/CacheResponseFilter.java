/*
 * Decides whether a cached entry for a request is still fresh, based on the request's default
 * cache type and the entry's saved time. It then wraps the entry in a Response that carries that
 * verdict. A missing entry or missing data yields an error response instead.
 */
package unnamed;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.cache.Cache;
import com.dianping.nvnetwork.cache.CacheType;
import com.dianping.nvnetwork.util.DateUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheResponseFilter extends BaseResponseHandler {

    static {
        com.meituan.android.paladin.a.c(4234809770917894328L);
    }

    public CacheResponseFilter(TagStore tagStore) {
        super(tagStore);
        ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{tagStore}, this, changeQuickRedirect4, 15514110)) {
            PatchProxy.accessDispatch(new Object[]{tagStore}, this, changeQuickRedirect4, 15514110);
        }
    }

    static public ChangeQuickRedirect changeQuickRedirect;
    @Override
    public Response cachedResponse(Request request, Cache cachedEntry) {
        // Starts as expired, so a missing entry keeps that verdict. So does any cache type other
        // than NORMAL, HOURLY or DAILY.
        boolean isCacheExpired = true;
        Object[] objArr = {request, cachedEntry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3453159)) {
            return (Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3453159);
        }
        if (cachedEntry == null || cachedEntry.data == null) {
            isCacheExpired = true;
        } else if (request.defaultCacheType() != CacheType.NORMAL && request.defaultCacheType() != CacheType.HOURLY && request.defaultCacheType() != CacheType.DAILY) {
            // other cache types are treated as expired
        } else {
            long currentTime = System.currentTimeMillis();
            // A negative elapsed time means the saved time lies ahead of the clock, and each
            // branch below counts that as expired.
            long elapsedTime = currentTime - cachedEntry.time;
            long temp = DateUtil.today(currentTime);

            if (request.defaultCacheType() == CacheType.NORMAL) {
                // An entry saved 200000 ms ago is fresh, and one saved 300000 ms ago is still
                // fresh because the test is strict. At 300001 ms the entry is expired; HOURLY
                // below uses the same rule with 3600000 ms.
                isCacheExpired = (elapsedTime < 0 || elapsedTime > 300000L);
            } else if (request.defaultCacheType() == CacheType.HOURLY) {
                isCacheExpired = (elapsedTime < 0 || elapsedTime > 3600 * 1000);
            } else if (request.defaultCacheType() == CacheType.DAILY) {
                // Expires once the day rolls over. An entry saved at 23:59 is stale at 00:00 on
                // the next day, by DateUtil.today.
                isCacheExpired = (elapsedTime < 0 || cachedEntry.time < temp);
            } else {
                throw new RuntimeException("unknown cache type " + request.defaultCacheType());
            }
        }

        // A CRITICAL request with data still counts as OK, even though its entry is always judged
        // expired above.
        boolean isHttpOk = !isCacheExpired || (request.defaultCacheType() == CacheType.CRITICAL && (cachedEntry != null && cachedEntry.data != null));
        // Only when data exists are the entry's data, parsed header, time and isHttpOk handed to
        // the builder. Otherwise the chain gets an error text instead.
        return (cachedEntry != null && cachedEntry.data != null)
                ? new Response.a().j(200).i(cachedEntry.data).d(parseHeaders(cachedEntry.header)).e(true).f(cachedEntry.time).k(isHttpOk).build()
                : new Response.a().j(200).e(true).c("error.").build();
    }

}
