/*
 * Process-wide in-memory cache that stamps each value with the time it was stored, to tell whether
 * a key's value is older than a given number of seconds. A lazily created singleton holds a
 * concurrent map. put replaces the entry and refreshes its timestamp, while isExpired,
 * getTimestamp and getValue only read. Times come from SystemClock.elapsedRealtime, so they are
 * milliseconds since boot and ignore wall-clock changes. getValue does not check age, so callers
 * check isExpired first.
 */
package unnamed;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimedMemoryCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1962282129331176393L);
    }

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile TimedMemoryCache instance;
    public Map<String, CacheEntry> entries;

    public TimedMemoryCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7991636)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7991636);
        } else {
            // ConcurrentHashMap rejects null keys, so every method here throws
            // NullPointerException for a null key.
            entries = new ConcurrentHashMap<>();
        }
    }

    public static TimedMemoryCache getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14984238)) {
            return (TimedMemoryCache) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14984238);
        } else {
            // The unsynchronised check avoids locking once the instance exists; the second check
            // stops two threads that both saw null from creating two instances.
            if (instance == null) {
                synchronized (TimedMemoryCache.class) {
                    if (instance == null) {
                        instance = new TimedMemoryCache();
                    }
                }
            }
            return instance;
        }
    }

    public boolean isExpired(String key, long ttl) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(ttl)}, this, changeQuickRedirect, 11318788)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key, new Long(ttl)}, this, changeQuickRedirect, 11318788);
        } else {
            CacheEntry entry = entries.get(key);
            if (entry != null) {
                long currentTime = SystemClock.elapsedRealtime();
                // ttl is in seconds. For example, an entry stored at 1000 ms with ttl 60 gives a
                // 60000 ms limit: at 61000 the age equals the limit and is not expired, at 61001
                // it is.
                long ttlMillis = ttl * 1000;
                return currentTime - entry.timestamp > ttlMillis;
            }
            return true; // 如果缓存中没有找到对应的条目，则认为已经过期
        }

    }

    public long getTimestamp(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 7891329)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 7891329);
        } else {
            CacheEntry entry = entries.get(key);
            return entry != null ? entry.timestamp : -1; // 如果没有找到条目，返回-1
        }
    }

    public Object getValue(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 142343)) {
            return PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 142343);
        } else {
            CacheEntry entry = entries.get(key);
            // A stored null value also returns null, so this cannot tell it apart from a missing
            // key.
            return entry != null ? entry.value : null;
        }
    }

    public void put(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 4082446)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 4082446);
        } else {
            CacheEntry entry = new CacheEntry(value, SystemClock.elapsedRealtime());
            entries.put(key, entry);
        }

    }

    /**
     * timestamp is in elapsedRealtime milliseconds; the no-argument constructor leaves value null
     * and timestamp 0.
     */
    public static class CacheEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Object value;
        public long timestamp;

        public CacheEntry() {
        }

        public CacheEntry(Object value, long timestamp) {
            if (PatchProxy.isSupport(new Object[]{value, new Long(timestamp)}, this, changeQuickRedirect, 13389847)) {
                PatchProxy.accessDispatch(new Object[]{value, new Long(timestamp)}, this, changeQuickRedirect, 13389847);
            } else {
                this.value = value;
                this.timestamp = timestamp;
            }

        }

    }
}
