package unnamed;

import com.dianping.codelog.NovaCodeLog;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts what the ad log cache does: rows cleaned as stale, and logs sent from the cache (by
 * outcome). Each change is written to the code log.
 */
public class CacheLogStatistics {
    private static volatile CacheLogStatistics instance;

    public final AtomicLong dirtyCleaned = new AtomicLong();
    public final AtomicLong sentFromMemory = new AtomicLong();
    public final AtomicLong sentFailed = new AtomicLong();
    public final AtomicLong sentFromCache = new AtomicLong();
    public final AtomicLong dropped = new AtomicLong();

    private CacheLogStatistics() {
    }

    public static CacheLogStatistics getInstance() {
        if (instance == null) {
            synchronized (CacheLogStatistics.class) {
                if (instance == null) {
                    instance = new CacheLogStatistics();
                }
            }
        }
        return instance;
    }

    public void onDirtyDataCleaned(int count) {
        dirtyCleaned.addAndGet(count);
        NovaCodeLog.e(CacheLogStatistics.class, "dirty data cleaned:" + count + " total:" + dirtyCleaned.get());
    }

    public void onLogsSent(int fromMemory, int failed, int fromCache, int droppedCount) {
        sentFromMemory.addAndGet(fromMemory);
        sentFailed.addAndGet(failed);
        sentFromCache.addAndGet(fromCache);
        dropped.addAndGet(droppedCount);
        NovaCodeLog.e(CacheLogStatistics.class, "logs sent memory:" + fromMemory + " failed:" + failed
                + " cache:" + fromCache + " dropped:" + droppedCount);
    }
}
