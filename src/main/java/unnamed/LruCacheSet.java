/*
 * A set of keys kept in an android LruCache, with each key mapped to true. A limited put admits a
 * new key only while currentNum is below maxNum, checking again under the lock. An unlimited put
 * inserts without counting and leaves size control to the LruCache's eviction. getKeys and
 * toString read a snapshot taken under the same lock.
 */
package unnamed;

import android.util.LruCache;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

/**
 * 带容器上限的lru cache set，支持最大的数目限制
 */
public class LruCacheSet<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Counts only keys added by limited puts and is never decremented. After maxNum such inserts,
     * limited puts stop admitting keys even if the cache has since evicted some.
     */
    public int currentNum;
    public int maxNum;
    public LruCache<T, Boolean> cache;

    static {
        Paladin.record(7841232152789333332L);
    }

    public LruCacheSet(int max) {
        Object[] params = {new Integer(max)};
        ChangeQuickRedirect redirect = LruCacheSet.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 2315018)) {
            PatchProxy.accessDispatch(params, this, redirect, 2315018);
            return;
        }
        maxNum = max;
        // LruCache rejects a max of zero or less, so the capacity must be positive.
        cache = new LruCache<>(max);
    }

    public void put(T t, boolean limited) {
        Object[] params = {t, new Byte(limited ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = LruCacheSet.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 13630299)) {
            PatchProxy.accessDispatch(params, this, redirect, 13630299);
            return;
        }
        if (limited) {
            // The unlocked check skips locking once full. It is repeated inside the lock because
            // another thread may fill the last slot in between.
            if (currentNum >= maxNum) {
                return;
            }
            synchronized (this) {
                if (currentNum >= maxNum) {
                    return;
                } else if (cache.get(t) != null) {
                    // 已经存在直接返回
                    return;
                } else {
                    // 没有存在且容器未满
                    currentNum++;
                    cache.put(t, true);
                }
            }
        } else {
            synchronized (this) {
                // May evict the least recently used entries, including ones already counted in
                // currentNum.
                cache.put(t, true);
            }
        }
    }

    public Set<T> getKeys() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = LruCacheSet.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 8996563)) {
            return (Set) PatchProxy.accessDispatch(params, this, redirect, 8996563);
        }
        synchronized (this) {
            // snapshot returns a copy ordered from least to most recently used, so callers can
            // iterate it without holding the lock.
            return cache.snapshot().keySet();
        }
    }

    @Override
    public String toString() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = LruCacheSet.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6316010)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, 6316010);
        }
        Set<T> keys;
        synchronized (this) {
            keys = cache.snapshot().keySet();
        }
        StringBuilder builder = new StringBuilder();
        for (T key : keys) {
            builder.append(key);
            builder.append(",");
        }
        // Trims the trailing comma; keys a and b give "a,b", and an empty set leaves an empty
        // string.
        if (builder.length() > 0) {
            builder.setLength(builder.length() - 1);
        }
        return "LruCacheSet{" +
                "mCurrentNum=" + currentNum +
                ", mMaxNum=" + maxNum +
                ", mCache=" + builder.toString() +
                '}';
    }
}
