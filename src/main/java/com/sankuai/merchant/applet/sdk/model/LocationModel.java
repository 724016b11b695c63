/*
 * Holds one location reading as five doubles: latitude, longitude, speed, accuracy and altitude.
 * They are set and read only through plain getters and setters.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

/**
 * 定位信息
 */
@Keep
public class LocationModel {
    /**
     * Every field defaults to 0.0, so a value that was never set cannot be told apart from a real
     * zero.
     */
    private double latitude;
    private double longitude;
    private double speed;
    private double accuracy;
    private double altitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
