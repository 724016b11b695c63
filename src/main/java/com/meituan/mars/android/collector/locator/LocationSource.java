/*
 * A source of Location fixes for a chosen provider; it reports availability, validates fixes and
 * delivers changes to a callback.
 */
package com.meituan.mars.android.collector.locator;

import android.location.Location;

public interface LocationSource {

    boolean isAvailable();

    void setCallback(LocationCallback callback);

    void setProvider(String provider);

    boolean isValidLocation(Location location);

    interface LocationCallback {
        void onLocationChanged(Location location);
    }
}
