package com.sankuai.meituan.location.api;

/** A latitude and longitude in one coordinate system, as MTLocationManager.coordinateConvert gives it. */
public class Coordinate {

    private final double latitude;
    private final double longitude;
    private final MTLocation.CoordinateType type;

    public Coordinate(double latitude, double longitude, MTLocation.CoordinateType type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public MTLocation.CoordinateType getType() {
        return type;
    }
}
