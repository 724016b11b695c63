/*
 * Lazily builds one shared manager whose settings come from LocationCacheProxy when it is
 * constructed. The constructor reads the horn-enabled and permission-check flags from that proxy.
 * With horn enabled, the locator is LocationProvider's instance and hornConfig is
 * HornCachedLocator's instance. Otherwise the locator comes from another provider and hornConfig
 * stays null. The static init hands a Context to LocationCacheProxy, whose instance the
 * constructor then queries.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.common.locate.cache.LocationCacheProxy;
import com.sankuai.common.utils.ProcessUtils;

public class LocationManager2 {

    static {
        com.meituan.android.paladin.a.c(-2027836108992717755L);
    }

    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed manager.
     */
    public static volatile LocationManager2 instance = null;

    public boolean permissionCheck;

    public boolean isPermissionCheck2() {
        return permissionCheck;
    }

    public LocateCallback2 locator;
    public CachedLocator hornConfig;

    public static LocationManager2 getInstance() {
        if (instance == null) {
            synchronized (LocationManager2.class) {
                // Second check under the lock stops two threads that both saw null from each
                // building a manager.
                if (instance == null) {
                    instance = new LocationManager2();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        LocationCacheProxy.init(context);
    }

    public CachedLocator getHornConfig() {
        return hornConfig;
    }

    public LocateCallback2 getLocator() {
        return locator;
    }

    public LocationManager2() {
        // This default is overwritten by the proxy's value a few lines below.
        permissionCheck = true;

        boolean hornEnable = LocationCacheProxy.getInstance().isHornEnabled();
        permissionCheck = LocationCacheProxy.getInstance().isPermissionCheck();
        this.locator = hornEnable ? LocationProvider.getInstance() : com.meituan.android.privacy.locate.a
                .h();
        // Null when horn is disabled, so callers of getHornConfig must handle null.
        this.hornConfig = hornEnable ? HornCachedLocator.getInstance() : null;
        com.meituan.android.privacy.locate.e.c("isHornEnabled:" + hornEnable + ", permissionCheck:"
                + permissionCheck
                + " processName:" + ProcessUtils.getCurrentProcessName());
    }
}
