package com.meituan.mars.android.libmain.geofence.model;

import android.location.Location;

/**
 * A fence shape (see GeoPolygon). Two fences are equal when isSameAs says so, which is how the
 * builder drops duplicates.
 */
public abstract class GeoFence {

    public abstract boolean isValid();

    /**
     * With edge true the point must lie inside the shape; otherwise a point within its accuracy
     * of the border also counts.
     */
    public abstract boolean contains(GeoPoint point, boolean edge);

    public abstract boolean isSameAs(Object o);

    /**
     * A GPS fix is precise, so it is tested against the shape alone; other fixes get the border
     * tolerance of their accuracy.
     */
    public boolean matches(Location location, boolean isGps) {
        if (location == null) {
            return false;
        }
        GeoPoint point;
        try {
            point = new GeoPoint(location);
        } catch (IllegalArgumentException e) {
            // a fix with impossible coordinates lies in no fence
            return false;
        }
        return contains(point, isGps);
    }

    @Override
    public boolean equals(Object o) {
        return isSameAs(o);
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
