/*
 * Answers location requests from cached MtLocation values and records new fixes. requestLocation
 * returns a fresh in-memory entry at once and sends a stale entry or a miss to a background read
 * of the latest cache, judged fresh or stale the same way. A miss in the main process while
 * firstRequest is still set is answered at once with null and expired. onLocationChanged stores
 * each new valid location, clears firstRequest and, at most once per 3000 ms, hands the
 * coordinates to EventHub2's listener on a worker thread. The shared random offset lengthens only
 * the 15-minute age limit.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.cache.LocationCacheProxy;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.ProcessUtils;

import java.util.Random;

public class LocationProvider implements LocateCallback2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile LocationProvider instance;
    public MtLocation lastLocation;
    /**
     * Time the last write was started; it begins at 0, so the first valid location is written.
     */
    public long lastWriteTime;
    /**
     * Lets one early miss be answered without a cache read; cleared by that miss or by the first
     * valid location.
     */
    public boolean firstRequest;
    /**
     * Extra age in the range 0 to 299999 ms, added only when the requested max age is exactly
     * 900000 ms.
     */
    public long randomOffset;

    static {
        com.meituan.android.paladin.a.c(3031958440212303422L);
    }

    public LocationProvider() {
        ChangeQuickRedirect changeQuickRedirect = LocationProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11400069)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11400069);
            return;
        }
        firstRequest = true;
        randomOffset = (long) new Random().nextInt(300000);
    }

    @NonNull
    public static LocationProvider getInstance() {
        Class<LocationProvider> cls = LocationProvider.class;
        ChangeQuickRedirect changeQuickRedirect = LocationProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10238254)) {
            return (LocationProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10238254);
        }
        if (instance == null) {
            synchronized (cls) {
                if (instance == null) {
                    instance = new LocationProvider();
                }
            }
        }
        return instance;
    }

    /**
     * A 15-minute max age is stretched by a random offset, which is re-rolled once it expires.
     */
    private boolean isExpired(long locTime, long maxAgeMs) {
        ChangeQuickRedirect changeQuickRedirect = LocationProvider.changeQuickRedirect;
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{new Long(locTime), new Long(maxAgeMs)}, this, changeQuickRedirect, 3008441)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(locTime), new Long(maxAgeMs)}, this, changeQuickRedirect, 3008441)).booleanValue();
        }
        // Only this exact value is lengthened; any other max age is compared as given.
        if (maxAgeMs == 900000) {
            maxAgeMs += randomOffset;
            i = 1;
        }
        // Example: a max age of 900000 with an offset of 120000 gives a limit of 1020000; a
        // location 1000000 ms old is fresh, while one 1100000 ms old is expired and triggers a new
        // offset.
        long systemTimeMs = System.currentTimeMillis() - locTime;
        // A negative age means the location's time is ahead of the clock; it counts as expired
        // rather than fresh.
        boolean isExpired = systemTimeMs > maxAgeMs || systemTimeMs < 0;
        // Drawing a new offset after each expiry means the next limit differs, so callers that
        // share the 15-minute age do not all expire at the same moment.
        if (i != 0 && isExpired) {
            randomOffset = (long) new Random().nextInt(300000);
        }
        return isExpired;
    }

    private void loadLocationAsync(final Context context, final long maxAgeMs, final com.meituan.android.privacy.locate.a.c callback) {
        ChangeQuickRedirect changeQuickRedirect = LocationProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, new Long(maxAgeMs), callback}, this, changeQuickRedirect, 5227465)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(maxAgeMs), callback}, this, changeQuickRedirect, 5227465);
            return;
        }
        // The callback runs on this new thread, not on the caller's thread; a null cache entry is
        // reported as expired.
        Jarvis.newThread("privacy-location-read-locate", new Runnable() {
            @Override
            public void run() {
                MtLocation mtLocation = LocationCacheProxy.getInstance().getLatestCache(context);
                boolean expired = mtLocation == null || LocationProvider.checkExpired(LocationProvider.this, mtLocation.getTime(), maxAgeMs);
                callback.a(mtLocation, expired);
            }
        }).start();
    }

    private void writeLocationAsync(final MtLocation loc) {
        ChangeQuickRedirect changeQuickRedirect = LocationProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{loc}, this, changeQuickRedirect, 13070944)) {
            PatchProxy.accessDispatch(new Object[]{loc}, this, changeQuickRedirect, 13070944);
        } else if (System.currentTimeMillis() - lastWriteTime >= 3000) {
            lastWriteTime = System.currentTimeMillis();
            Jarvis.newThread("privacy-location-write-locate", new Runnable() {
                @Override
                public void run() {
                    // A throwing listener is printed and swallowed, so the error does not leave
                    // the worker thread as an uncaught exception.
                    try {
                        CoordinateListener coordinateListener = EventHub2.coordinateListener;
                        if (coordinateListener != null) {
                            coordinateListener.onCoordinateChanged(loc.getLatitude(), loc.getLongitude());
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void requestLocation(
            String biz,
            Context context,
            boolean isCacheAvailable,
            long maxAgeMs,
            @NonNull com.meituan.android.privacy.locate.a.c callback) {
        ChangeQuickRedirect changeQuickRedirect = LocationProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{biz, context, new Byte(isCacheAvailable ? (byte) 1 : (byte) 0), new Long(maxAgeMs), callback}, this, changeQuickRedirect, 3594574)) {
            PatchProxy.accessDispatch(new Object[]{biz, context, new Byte(isCacheAvailable ? (byte) 1 : (byte) 0), new Long(maxAgeMs), callback}, this, changeQuickRedirect, 3594574);
            return;
        }
        // The memory lookup is synchronous; only stale or missing entries fall back to the
        // background read.
        MtLocation mtLocation = LocationCacheProxy.getInstance().getMemCache(biz);
        if (mtLocation != null) {
            if (isExpired(mtLocation.getTime(), maxAgeMs)) {
                loadLocationAsync(context, maxAgeMs, callback);
            } else {
                callback.a(mtLocation, false);
            }
        } else if (ProcessUtils.isMainProcess(context) && firstRequest) {
            firstRequest = false;
            callback.a(null, true);
        } else {
            loadLocationAsync(context, maxAgeMs, callback);
        }
    }

    @Override
    public void onLocationChanged(Context context, MtLocation loc) {
        ChangeQuickRedirect changeQuickRedirect = LocationProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, loc}, this, changeQuickRedirect, 7297700)) {
            PatchProxy.accessDispatch(new Object[]{context, loc}, this, changeQuickRedirect, 7297700);
        } else if (LocationUtils.isValidLatLon((Object) loc) && lastLocation != loc) {
            lastLocation = loc;
            firstRequest = false;
            writeLocationAsync(loc);
        }
    }

    /**
     * Static entry that the Runnable in loadLocationAsync uses to run isExpired on the outer
     * instance.
     */
    public static boolean checkExpired(LocationProvider provider, long locTime, long maxAgeMs) {
        return provider.isExpired(locTime, maxAgeMs);
    }
}
