/*
 * Serves locations from the shared LocationCacheProxy memory cache through a lazily created
 * singleton and keeps the last answer in the volatile cachedLocation field. getCachedLocation does
 * the core read: it defers to the privacy locator when one exists, and otherwise reads the cache
 * and drops the result unless the permission guard approves. getLocation and getLocationAndUpdate
 * both retry once after reloading the memory cache from local storage. getLocation also timestamps
 * each step and passes the result through LocationCacheProxy.getLastCache.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.cache.LocationCacheProxy;
import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CachedLocator implements CachedLocationProvider {
    public static volatile CachedLocator instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public volatile MtLocation cachedLocation;

    static {
        com.meituan.android.paladin.a.c(1186589314444408361L);
    }

    public static CachedLocator getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CachedLocator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10327165)) {
            return (CachedLocator) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10327165);
        }
        // This is double-checked locking. The unlocked read avoids synchronizing once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // each creating one. Because instance is volatile, the new object is visible to other
        // threads.
        if (instance == null) {
            synchronized (CachedLocator.class) {
                if (instance == null) {
                    instance = new CachedLocator();
                }
            }
        }
        return instance;
    }

    @Override // unnamed.CachedLocationProvider
    public MtLocation getCachedLocation(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = CachedLocator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2539817)) {
            return (MtLocation) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2539817);
        }
        com.meituan.android.privacy.locate.c.a privacyLocator = com.meituan.android.privacy.locate.c.a();
        // When the privacy locator is present, it decides the answer from the previously held
        // location, and neither the cache nor the permission check below is consulted.
        if (privacyLocator != null) {
            this.cachedLocation = privacyLocator.a(this.cachedLocation);
            return this.cachedLocation;
        }
        MtLocation location = LocationCacheProxy.getInstance().getCache(str);
        this.cachedLocation = location;
        // A cache miss also clears the held location, because the field was just overwritten with
        // null.
        if (location == null) {
            return null;
        }
        if (LocationManager2.getInstance().isPermissionCheck2()) {
            IPermissionGuard createPermissionGuard = Privacy.createPermissionGuard();
            // Without a guard the permission cannot be confirmed, so the location is withheld.
            if (createPermissionGuard == null) {
                this.cachedLocation = null;
                return null;
            }
            // Any result other than -13 withholds the location and empties the memory cache, so
            // later reads miss until the cache is refilled.
            if (createPermissionGuard.checkPermission(null, "Locate.once", "__checkOnly") != -13) {
                LocationCacheProxy.getInstance().clearMemCache();
                this.cachedLocation = null;
                return null;
            }
        }
        return location;
    }

    @Override // unnamed.CachedLocationProvider
    public MtLocation getLocation(String str, Context context) {
        Object[] objArr = {str, context};
        ChangeQuickRedirect changeQuickRedirect = CachedLocator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10498172)) {
            return (MtLocation) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10498172);
        }
        com.meituan.android.privacy.locate.c.a privacyLocator = com.meituan.android.privacy.locate.c.a();
        if (privacyLocator != null) {
            this.cachedLocation = privacyLocator.a(this.cachedLocation);
            return this.cachedLocation;
        }
        // The string timestamps bracket the first cache read. On a hit the reload never runs, so
        // its three timing slots are sent as "-1".
        String valueOf = String.valueOf(System.currentTimeMillis());
        MtLocation cachedLocation = getCachedLocation(str);
        String valueOf2 = String.valueOf(System.currentTimeMillis());
        if (cachedLocation != null) {
            return getLastCache2(str, context, cachedLocation, valueOf, valueOf2, "-1", "-1", "-1");
        }
        // On a miss, the memory cache is refilled from local storage and read once more.
        // Timestamps are taken before and after the reload and after the second read.
        String valueOf3 = String.valueOf(System.currentTimeMillis());
        LocationCacheProxy.getInstance().updateMemCacheFromLocal(context);
        String valueOf4 = String.valueOf(System.currentTimeMillis());
        return getLastCache2(str, context, getCachedLocation(str), valueOf, valueOf2, valueOf3, valueOf4, String.valueOf(System.currentTimeMillis()));
    }

    @Override // unnamed.CachedLocationProvider
    public MtLocation getLocationAndUpdate(String str, Context context) {
        Object[] objArr = {str, context};
        ChangeQuickRedirect changeQuickRedirect = CachedLocator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4021163)) {
            return (MtLocation) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4021163);
        }
        // Follows the same hit-or-reload sequence as getLocation but without timestamps or the
        // getLastCache step. The privacy locator still applies inside getCachedLocation.
        MtLocation cachedLocation = getCachedLocation(str);
        if (cachedLocation != null) {
            return cachedLocation;
        }
        LocationCacheProxy.getInstance().updateMemCacheFromLocal(context);
        return getCachedLocation(str);
    }

    private MtLocation getLastCache2(String str, Context context, MtLocation mtLocation, String str2, String str3, String str4, String str5, String str6) {
        Object[] objArr = {str, context, mtLocation, str2, str3, str4, str5, str6};
        ChangeQuickRedirect changeQuickRedirect = CachedLocator.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15710786) ? (MtLocation) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15710786) : LocationCacheProxy.getInstance().getLastCache(str, context, mtLocation, str2, str3, str4, str5, str6);
    }
}
