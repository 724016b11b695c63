/*
 * Caches an integer read from a DeviceIdGenerator and reads the store again only when the time
 * since the last read exceeds the value of com.dianping.monitor.a.m(), compared in milliseconds.
 * One lazily created instance is shared through getInstance. The read time starts at 0, so the
 * first getCachedValue call reads the store.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@Deprecated
public class CachedCounter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile CachedCounter instance;
    public AtomicLong lastUpdateTime;
    public AtomicInteger cachedValue;
    public DeviceIdGenerator store;

    public static CachedCounter getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4511557)) {
            return (CachedCounter) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 4511557);
        }
        // Double-checked locking on the volatile field, so concurrent first callers build a single
        // instance and later calls skip the lock.
        if (instance == null) {
            synchronized (CachedCounter.class) {
                if (instance == null) {
                    instance = new CachedCounter(context);
                }
            }
        }
        return instance;
    }

    public CachedCounter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12894773)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12894773);
            return;
        }
        // The application context lives as long as the process, which suits a singleton; a null
        // context is passed on as null instead of throwing here.
        this.store = new DeviceIdGenerator(context == null ? null : context.getApplicationContext());
        this.lastUpdateTime = new AtomicLong(0L);
        this.cachedValue = new AtomicInteger(0);
    }

    static {
        com.meituan.android.paladin.a.c(1849670468229323977L);
    }

    public int getCachedValue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5775422)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5775422)).intValue();
        }
        // Example: with a last read at 1000 and an interval of 500, a call at 1400 returns the
        // cached value, while a call at 1600 reads the store and records 1600. The time and the
        // value are set separately, so two threads may both read the store.
        long currentTime = System.currentTimeMillis();
        // Re-read the value only after the configured interval has passed.
        if (currentTime - this.lastUpdateTime.get() > com.dianping.monitor.a.m()) {
            this.cachedValue.set(this.store.getValue());
            this.lastUpdateTime.set(currentTime);
        }
        return this.cachedValue.get();
    }
}
