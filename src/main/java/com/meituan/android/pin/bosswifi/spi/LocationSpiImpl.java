/*
 * Bridges ILocationSpi to the shared LocationManager singleton. getLocation starts an asynchronous
 * request and relays the outcome to an ILocationCallback through an anonymous listener.
 * getLastKnownLocation returns the manager's value directly. Successful results are handed out as
 * a new WifiLocation carrying only latitude and longitude.
 */
package com.meituan.android.pin.bosswifi.spi;

import com.meituan.android.pin.bosswifi.location.LocationManager;
import com.meituan.android.pin.bosswifi.location.LocationResultListener;
import com.meituan.android.pin.bosswifi.spi.model.ILocationCallback;
import com.meituan.android.pin.bosswifi.spi.model.WifiLocation;
import com.meituan.android.pin.bosswifi.utils.JsonUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationSpiImpl implements ILocationSpi {

    static {
        com.meituan.android.paladin.b.a(5721718680258629356L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void getLocation(final ILocationCallback locationCallback) {
        if (PatchProxy.isSupport(new Object[]{locationCallback}, this, changeQuickRedirect, 369844)) {
            PatchProxy.accessDispatch(new Object[]{locationCallback}, this, changeQuickRedirect, 369844);
            return;
        }
        LocationManager.getInstance()
                .requestLocation(new LocationResultListener() {
                    @Override
                    public void onSuccess(WifiLocation wifiLocation) {
                        // The location is logged as JSON before the callback check, so the log
                        // line appears even when no callback was given.
                        LogUtils.d("LocationSpi", "LocationSpiImpl onSuccess = +" + JsonUtils.toJson(wifiLocation));
                        if (locationCallback == null) {
                            return;
                        }
                        // A null success value is turned into onFail with "wifiLocation is null",
                        // so onSuccess only ever receives a non-null object.
                        if (wifiLocation != null) {
                            // A new WifiLocation gets just latitude and longitude; any other data
                            // on the manager's object is not passed on, and the caller cannot
                            // modify the manager's instance through it.
                            WifiLocation location = new WifiLocation();
                            location.setLatitude(wifiLocation.getLatitude());
                            location.setLongitude(wifiLocation.getLongitude());
                            locationCallback.onSuccess(location);
                        } else {
                            locationCallback.onFail("wifiLocation is null");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        LogUtils.d("LocationSpi", "LocationSpiImpl onFail = " + error);
                        // A null callback silently drops the failure, as it does on success.
                        if (locationCallback != null) {
                            locationCallback.onFail(error);
                        }
                    }
                }, false);
    }

    @Override
    public WifiLocation getLastKnownLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6074602)) {
            return (WifiLocation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6074602);
        }
        // No copy is made here, unlike getLocation; the caller receives the manager's object
        // directly, and its value may be null.
        return LocationManager.getInstance()
                .getLastKnownLocation();
    }
}
