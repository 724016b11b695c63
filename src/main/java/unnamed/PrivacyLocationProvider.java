/*
 * Routes location queries through one lazily created privacy location manager built by
 * Privacy.createLocationManager from the application context. getLocationProxy creates it with
 * double-checked locking and returns null while no context is available, without caching that
 * null, so a later call can still succeed. getGpsStatus and getLastKnownLocation forward to that
 * proxy, leave the LocationManager they receive unused, and return null when no proxy can be had.
 */
package unnamed;

import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.Nullable;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * locationManager的隐私代理类,用来返回隐私版本的locationProxy
 */
public class PrivacyLocationProvider {

    /**
     * Volatile so the double-checked locking publishes the created proxy to other threads; stays
     * null until a context is present.
     */
    public static volatile LocationManagerProxy locationProxy = null;

    
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(138402448263067158L);
    }

    /**
     * 获取locationManager位置能力初始化
     */
    public static LocationManagerProxy getLocationProxy() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13683441)) {
            return (LocationManagerProxy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13683441);
        } else {
            if (locationProxy == null) {
                synchronized (PrivacyLocationProvider.class) {
                    if (locationProxy == null) {
                        // Returning inside the lock leaves locationProxy null, so the next call
                        // tries the creation again.
                        if(AppContextProvider.getContext() == null){
                            return null;
                        }
                        locationProxy = Privacy.createLocationManager(AppContextProvider.getContext(), "privacy-hook");
                    }
                }
            }
            return locationProxy;
        }
    }

    /**
     * gpsStatus能力
     */
    public static GpsStatus getGpsStatus(android.location.LocationManager locationManager, @Nullable GpsStatus gpsStatus) {
        if(PatchProxy.isSupport(new Object[]{locationManager, gpsStatus}, null, changeQuickRedirect, 4843377)) {
            return (GpsStatus) PatchProxy.accessDispatch(new Object[]{locationManager, gpsStatus}, null, changeQuickRedirect, 4843377);
        } else {
            // The first getLocationProxy call may create the proxy; the second then returns the
            // cached one.
            return getLocationProxy() != null ? getLocationProxy().getGpsStatus(gpsStatus) : null;
        }
    }
    /**
     * getLastKnownLocation能力
     */
    public static Location getLastKnownLocation(android.location.LocationManager locationManager, String provider) {
        if(PatchProxy.isSupport(new Object[]{locationManager, provider}, null, changeQuickRedirect, 9207130)) {
            return (Location) PatchProxy.accessDispatch(new Object[]{locationManager, provider}, null, changeQuickRedirect, 9207130);
        } else {
            return getLocationProxy() != null ? getLocationProxy().getLastKnownLocation(provider) : null;
        }
    }
}
