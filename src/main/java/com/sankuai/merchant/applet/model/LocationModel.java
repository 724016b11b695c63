/*
 * Holds one location reading as five doubles, latitude, longitude, speed, altitude and accuracy,
 * each with a plain getter and setter.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

@Keep
public class LocationModel {
    /**
     * Unset fields read as 0.0, which is also a valid latitude and longitude, so a zero value
     * alone does not show that a reading was stored.
     */
    private double latitude;
    private double longitude;
    private double speed;
    private double altitude;
    private double accuracy;

    public double getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }
}
