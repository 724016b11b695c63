/*
 * Start and stop control of a location collector that pushes updates to the single listener set.
 */
package com.meituan.mars.android.collector.locator;

import android.location.Location;

public interface LocationController {
    void setListener(LocationUpdateListener listener);

    void start();

    void stop();

    boolean isRunning();

    interface LocationUpdateListener {
        void onLocationUpdated(Location location);
    }
}
