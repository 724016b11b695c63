package com.meituan.android.merchant.appshell.location;

/** The device's last known location, as the app hands it to AppShellGlobal.setLocation. */
public class LocationInfo2 {
    public final double latitude;
    public final double longitude;
    /** Radius of the 68% confidence circle, in metres. */
    public final float accuracy;

    public LocationInfo2(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
