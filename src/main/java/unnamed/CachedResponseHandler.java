/*
 * Turns a stored cache entry into a response marked as coming from cache, with a valid flag that
 * depends on the request's cache type. NORMAL entries stay valid for five minutes and HOURLY
 * entries for one hour, both counted from the entry's stored time. DAILY entries stay valid until
 * the UTC+8 day changes. CRITICAL entries are valid whenever data exists, and any other type
 * counts as expired. A missing entry or missing data yields an error response with no data.
 */
package unnamed;

import com.dianping.babel.cache.CacheType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CachedResponseHandler extends AbstractResponseCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(719091145464800753L);
    }

    @Override
    public ApiResponse3 buildResponse(CachedResponse cachedResponse, CacheEntry2 cacheEntry) {
        Object[] args = {cachedResponse, cacheEntry};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 457900)) {
            return (ApiResponse3) PatchProxy.accessDispatch(args, this, redirect, 457900);
        }
        boolean expired;
        if (cacheEntry != null && cacheEntry.data != null) {
            if (cachedResponse.getCacheType() == CacheType.NORMAL || cachedResponse.getCacheType() == CacheType.HOURLY || cachedResponse.getCacheType() == CacheType.DAILY) {
                long currentTimeMillis = System.currentTimeMillis();
                // Age is measured from the entry's expireTime. A negative age, meaning that time
                // lies ahead of the current clock, counts as expired for all three timed types.
                long age = currentTimeMillis - cacheEntry.expireTime;
                long beijingDayStart = getBeijingDayStart(currentTimeMillis);
                if (cachedResponse.getCacheType() == CacheType.NORMAL) {
                    // 300000 ms is five minutes; the HOURLY limit of 3600000 ms is one hour.
                    expired = age < 0 || age > 300000;
                } else if (cachedResponse.getCacheType() == CacheType.HOURLY) {
                    expired = age < 0 || age > 3600000;
                } else if (cachedResponse.getCacheType() == CacheType.DAILY) {
                    // A DAILY entry expires as soon as its stored time falls before the start of
                    // the current UTC+8 day, whatever its age in hours.
                    expired = age < 0 || cacheEntry.expireTime < beijingDayStart;
                } else {
                    throw new RuntimeException("unknown cache type " + cachedResponse.getCacheType());
                }
            } else {
                expired = true;
            }
        } else {
            expired = true;
        }
        // The CRITICAL case reaches here with expired set to true, so this clause is what makes it
        // valid, as long as data is present.
        boolean valid = !expired || (cachedResponse.getCacheType() == CacheType.CRITICAL && cacheEntry != null && cacheEntry.data != null);
        // With data present, the response carries the data, headers parsed from the entry's tag,
        // the stored time and the valid flag. Status is 0 in both branches.
        return cacheEntry != null && cacheEntry.data != null
                ? new ApiResponse3.ResponseBuilder().setStatusCode(0).setData(cacheEntry.data).setHeaders(parseHeaders(cacheEntry.tag)).setFromCache(true).setCacheTime(cacheEntry.expireTime).setValid(valid).build()
                : new ApiResponse3.ResponseBuilder().setStatusCode(0).setFromCache(true).setErrorMessage("error.").build();
    }

    public CachedResponseHandler(EntryStore2 cacheConfig) {
        super(cacheConfig);
        Object[] args = {cacheConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 376113)) {
            PatchProxy.accessDispatch(args, this, redirect, 376113);
        }
    }

    // Start of the day containing the given time, in UTC+8.
    private long getBeijingDayStart(long time) {
        Object[] args = {new Long(time)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14054591)) {
            return ((Long) PatchProxy.accessDispatch(args, this, redirect, 14054591)).longValue();
        }
        // Shifts the time by 8 hours (28800000 ms), cuts it down to a whole number of days
        // (86400000 ms), then shifts back. Example: 100000000 becomes 128800000. Subtracting the
        // remainder 42400000 gives 86400000, and minus 28800000 that gives 57600000, the UTC+8
        // midnight before the input.
        long shifted = time + 28800000;
        return (shifted - (shifted % 86400000)) - 28800000;
    }
}
