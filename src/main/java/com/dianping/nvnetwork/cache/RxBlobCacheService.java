/*
 * Decides whether a stored Cache entry can answer a Request and wraps it in a cached Response.
 * checkCache compares the entry's age with the request's default cache type: five minutes for
 * NORMAL, one hour for HOURLY, and the current day for DAILY. CRITICAL entries succeed whenever
 * they hold data.
 */
package com.dianping.nvnetwork.cache;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.util.DateUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RxBlobCacheService extends RxBaseCacheService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RxBlobCacheService(ICacheOperate rxBlobLoader) {
        super(rxBlobLoader);
        // When PatchProxy reports support, the call goes to accessDispatch instead of running the
        // code below.
        if (PatchProxy.isSupport(new Object[]{rxBlobLoader}, this, changeQuickRedirect, false, "202c1b0a7844f0a4cc95e5cc10a789c9", 4611686018427387904L, new Class[]{ICacheOperate.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rxBlobLoader}, this, changeQuickRedirect, false, "202c1b0a7844f0a4cc95e5cc10a789c9", new Class[]{ICacheOperate.class}, Void.TYPE);
        }
    }

    @Override // com.dianping.nvnetwork.cache.RxBaseCacheService
    public Response checkCache(Request request, Cache cache) {
        if (PatchProxy.isSupport(new Object[]{request, cache}, this, changeQuickRedirect, false, "fd886b3eeae5a32cc9388c79f3cb4b2d", 4611686018427387904L, new Class[]{Request.class, Cache.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{request, cache}, this, changeQuickRedirect, false, "fd886b3eeae5a32cc9388c79f3cb4b2d", new Class[]{Request.class, Cache.class}, Response.class);
        }
        // Only time-limited cache types can be fresh; anything else counts as expired here
        boolean expired = true;
        // A null entry, null data or any other cache type skips this block, so expired stays true.
        if (cache != null && cache.data != null && (request.defaultCacheType() == CacheType.NORMAL || request.defaultCacheType() == CacheType.HOURLY || request.defaultCacheType() == CacheType.DAILY)) {
            long currentTimeMillis = System.currentTimeMillis();
            // A negative age, meaning a stored time after now, counts as expired. For example,
            // under NORMAL an age of 200000 ms is fresh (at most 300000), while 400000 ms is
            // expired.
            long elapsed = currentTimeMillis - cache.time;
            long today = DateUtil.today(currentTimeMillis);
            if (request.defaultCacheType() == CacheType.NORMAL) {
                expired = !(elapsed >= 0 && elapsed <= 300000L);
            } else if (request.defaultCacheType() == CacheType.HOURLY) {
                expired = !(elapsed >= 0 && elapsed <= 3600000L);
            } else {
                if (request.defaultCacheType() != CacheType.DAILY) {
                    throw new RuntimeException("unknown cache type " + request.defaultCacheType());
                }
                // For DAILY, the entry stays fresh only if its time is not before the value
                // DateUtil.today gives for now.
                expired = !(elapsed >= 0 && cache.time >= today);
            }
        }
        // Critical caches are always usable as long as data exists
        boolean success = !expired || (request.defaultCacheType() == CacheType.CRITICAL && cache != null && cache.data != null);
        // Missing data still yields status 200 and isCache, with only an error text and no success
        // flag set.
        if (cache == null || cache.data == null) {
            return new Response.Builder().statusCode(200).isCache(true).error("error.").build();
        }
        // Expired entries are still returned with their data, headers and time, but with success
        // false.
        return new Response.Builder().statusCode(200).result(cache.data).headers(jsonStringToHeaderList(cache.header)).isCache(true).lastCacheTime(cache.time).success(success).build();
    }
}
