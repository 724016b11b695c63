package com.meituan.msi.lib.map.utils;

import com.google.gson.JsonObject;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * Points of map params: objects with "latitude" and "longitude".
 */
public class LatLngUtils {
    /** The point of the object; null when either value is absent, no number, or off the globe. */
    public static LatLng parseLatLng(JsonObject point) {
        if (point == null || !point.has("latitude") || !point.has("longitude")) {
            return null;
        }
        try {
            double latitude = point.get("latitude").getAsDouble();
            double longitude = point.get("longitude").getAsDouble();
            if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
                return null;
            }
            return new LatLng(latitude, longitude);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
