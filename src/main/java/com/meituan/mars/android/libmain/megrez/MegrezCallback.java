/*
 * Receives the output of a Megrez locating session: state changes, plain, accuracy-tagged and
 * inertial locations, plus start, error, warning and failure notices.
 */
package com.meituan.mars.android.libmain.megrez;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

public interface MegrezCallback {
    void onStateChanged(int megrezState);

    void onLocationUpdated(Location location);

    void onLocationWithAccuracy(Location location, double distance, int megrezState);

    void onInertialLocation(InertialLocation inertialLocation);

    void onError(String message);

    void onMegrezStart();

    void onWarning(String warningMsg);

    void onFailed(String failedMsg);
}
