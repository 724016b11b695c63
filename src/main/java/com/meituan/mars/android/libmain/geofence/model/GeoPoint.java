/*
 * Holds a coordinate with an optional accuracy that is validated on creation and has no setters.
 * Every constructor funnels into the three-argument one, which rejects coordinates that
 * LocationUtils.locCorrect refuses.
 */
package com.meituan.mars.android.libmain.geofence.model;

import android.location.Location;

import com.meituan.mars.android.libmain.utils.LocationUtils;

public class GeoPoint {
    private double latitude;
    private double longitude;
    private double accuracy;

    public GeoPoint(double latitude, double longitude)
            throws IllegalArgumentException {
        // Accuracy defaults to 0 when it is not given.
        this(latitude, longitude, 0);
    }

    public GeoPoint(Location l) {
        // Accuracy is taken from the accuracy the Location reports.
        this(l.getLatitude(), l.getLongitude(), l.getAccuracy());
    }

    public GeoPoint(double latitude, double longitude, double devia)
            throws IllegalArgumentException {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = devia;
        // The fields are assigned before this check because isValid reads them.
        boolean b = isValid();
        if (!b) {
            throw new IllegalArgumentException("illegal latitude or longitude");
        }
    }

    public final boolean isValid() {
        return LocationUtils.locCorrect(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }


    public final double getLatitudeValue() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public double getLongitudeValue() {
        return longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof GeoPoint) {
            GeoPoint gp = (GeoPoint) obj;
            // Only latitude and longitude are compared, with exact double equality; accuracy is
            // ignored, so points that differ only in accuracy are equal.
            return gp.getLatitude() == this.getLatitude()
                    && gp.getLongitudeValue() == this.getLongitudeValue();
        }
        return false;
    }


}
