/*
 * Feeds device locations to a map listener. The constructor builds a timer-strategy location
 * loader from the shared factory, activate registers an inner callback once and starts loading,
 * and deactivate stops loading, unregisters the callback and drops the listener. Each loaded fix
 * passes through the inner callback, which ignores null fixes and fixes that arrive with no
 * listener set, copies a heading extra into the bearing for gears fixes, and then forwards the
 * location. The registerListener flag and locationChangedListener are the state these paths share.
 */
package com.meituan.android.mrn.component.map.location;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.interfaces.r;

public class CustomLocationSource implements r {
    public static ChangeQuickRedirect changeQuickRedirect;
    private r.a locationChangedListener;
    private Loader.OnLoadCompleteListener<Location> innerLocationChangedListener;
    private Loader<Location> loader;
    /**
     * True from a registration in activate until the matching deactivate; it stops repeated
     * activate calls from registering the same callback twice.
     */
    private volatile boolean registerListener;

    static {
        b.a("ef9fd313d905fc9cfb542cf51824511e");
    }

    public CustomLocationSource() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect, the call goes through accessDispatch and
        // none of the setup below runs, which leaves loader and the inner callback null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1943b95924d62304a9f3e9ff18d5c130", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1943b95924d62304a9f3e9ff18d5c130");
            return;
        }
        this.innerLocationChangedListener = new Loader.OnLoadCompleteListener<Location>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadComplete(@NonNull Loader<Location> loader, @Nullable Location location) {
                Object[] objArr = {loader, location};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d832ec9f04bd90e755c248833c56b408", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d832ec9f04bd90e755c248833c56b408");
                } else if (CustomLocationSource.this.locationChangedListener != null && location != null) {
                    // The provider match ignores case, so "GEARS" also qualifies; Bundle.getFloat
                    // yields 0 when the extras have no heading key.
                    if ("gears".equalsIgnoreCase(location.getProvider()) && location.getExtras() != null) {
                        location.setBearing(location.getExtras().getFloat("heading"));
                    }
                    CustomLocationSource.this.locationChangedListener.onLocationChanged(location);
                }
            }
        };
        this.registerListener = false;
        // Every option is set as a string; ApplicationContextSingleton must already be bound, or
        // the locator chain behind the factory gets a null context.
        LoadConfigImpl loadConfig = new LoadConfigImpl();
        loadConfig.set("locationTimeout", "10000");
        loadConfig.set("gpsMinDistance", "1");
        loadConfig.set("gpsMinTime", "1000");
        loadConfig.set("deliverInterval", "1000");
        loadConfig.set("isGearsResultNeedBearingForce", "TRUE");
        loadConfig.set("IsGearsResultNeedBearingWhenGpsLost", "TRUE");
        this.loader = LocationLoaderFactorySingleton.getInstance().createLocationLoader(
                ApplicationContextSingleton.getInstance(),
                LocationLoaderFactory.LoadStrategy.timer,
                loadConfig);
    }

    @Override
    public void activate(r.a locationChangedListener) {
        Object[] objArr = {locationChangedListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a320ba7cd6a3aeb227e6da39fb46158", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a320ba7cd6a3aeb227e6da39fb46158");
            return;
        }
        // The listener is replaced even when loader is null, but in that case nothing starts.
        this.locationChangedListener = locationChangedListener;
        if (this.loader != null) {
            if (!this.registerListener) {
                this.loader.registerListener(0, this.innerLocationChangedListener);
                this.registerListener = true;
            }
            // Runs on every activate, including repeat calls that skip registration.
            this.loader.startLoading();
        }
    }

    @Override
    public void deactivate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53c81f876b51939d58f2bcd0a1702a4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53c81f876b51939d58f2bcd0a1702a4b");
        } else if (this.loader != null) {
            this.loader.stopLoading();
            this.loader.unregisterListener(this.innerLocationChangedListener);
            // Resetting the flag lets the next activate register the callback again.
            this.registerListener = false;
            this.locationChangedListener = null;
        }
    }
}
