/*
 * Keeps a LocationManager passively listening for location fixes and GPS status changes, and
 * re-registers both on demand. The public static accessors expose the private fields and the
 * private requestLocationUpdates to NewGpsDetector$1. That runnable calls
 * GpsStatusRegistrar.registerListener, then requestLocationUpdates, and stops the
 * GpsRetryScheduler once both succeed. Each register step first removes the earlier registration.
 * A SecurityException becomes PermissionLoseException so the caller keeps retrying, while any
 * other failure is only logged and counts as success.
 */
package com.sankuai.meituan.location.collector.locator.gps;

import android.annotation.SuppressLint;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.location.collector.utils.GpsRetryScheduler;

public class NewGpsDetector extends GpsDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by the registrar and the location update methods; every add and remove call goes
     * through this one manager.
     */
    private LocationManager stableStyle;

    private LocationListener locationListener;

    private GpsStatusRegistrar gpsStatusRegistrar;

    private GpsRetryScheduler retryScheduler;

    static {
        PaladinResolver.record("5b812575a789fcc0a2c01ebcc8c7b29f");
    }

    public static GpsStatusRegistrar getGpsStatusRegistrar(NewGpsDetector detector) {
        return detector.gpsStatusRegistrar;
    }

    public static void requestLocationUpdates(NewGpsDetector detector, Looper looper) throws PermissionLoseException {
        detector.requestLocationUpdates(looper);
    }

    public static GpsRetryScheduler getRetryScheduler(NewGpsDetector detector) {
        return detector.retryScheduler;
    }

    public static LocationManager getLocationManager(NewGpsDetector detector) {
        return detector.stableStyle;
    }

    /**
     * Checked exception signalling that a registration failed with a SecurityException; the
     * private constructor lets only NewGpsDetector code create it.
     */
    public static class PermissionLoseException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PermissionLoseException() {
        }
    }

    public static class GpsStatusRegistrar {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Must be set before register or unregister, which reach the LocationManager through it.
         */
        public NewGpsDetector detector;

        private GpsStatus.Listener statusListener;

        public static void registerListener(GpsStatusRegistrar registrar) throws PermissionLoseException {
            registrar.register();
        }

        @SuppressLint("MissingPermission")
        private void register() throws PermissionLoseException {
            // Robust hot-patch dispatch
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d305ac5fea8b3e7e3570839e1807b472", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d305ac5fea8b3e7e3570839e1807b472");
                return;
            }
            // Removing first means that calling register again after a success leaves one
            // registration of statusListener, not two.
            unregister();
            try {
                NewGpsDetector.getLocationManager(detector).addGpsStatusListener(statusListener);
            } catch (SecurityException e) {
                LogUtils.log(e);
                throw new PermissionLoseException();
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }


        public void unregister() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e49f9a9056fdc1bb4071a723ebbfc524", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e49f9a9056fdc1bb4071a723ebbfc524");
                return;
            }
            try {
                NewGpsDetector.getLocationManager(detector).removeGpsStatusListener(statusListener);
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }
    }


    @SuppressLint("MissingPermission")
    private void requestLocationUpdates(Looper looper) throws PermissionLoseException {
        Object[] args = {looper};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "de26f47857c73cf3c9afea0986b5cbe5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "de26f47857c73cf3c9afea0986b5cbe5");
            return;
        }
        // Drops any earlier request for locationListener, so repeated attempts leave a single
        // subscription.
        removeLocationUpdates();

        // Minimum time 0 and minimum distance 0 mean every passive fix is passed to
        // locationListener, with callbacks run on the given looper.
        try {
            // listen passively to fixes requested by other apps
            stableStyle.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, locationListener, looper);
        } catch (SecurityException e) {
            LogUtils.log(e);
            throw new PermissionLoseException();
        } catch (Throwable e) {
            // Non-security failures end here, so the method returns normally and the caller counts
            // the request as successful.
            LogUtils.log(e);
        }
    }

    @SuppressLint("MissingPermission")
    private void removeLocationUpdates() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fff92734fbfe318fd2cc1b676fa0e37a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fff92734fbfe318fd2cc1b676fa0e37a");
            return;
        }
        try {
            // Any error here is logged and swallowed, so requestLocationUpdates goes on to make
            // the new request.
            stableStyle.removeUpdates(locationListener);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }
}
