package com.sankuai.meituan.mapsdk.internal;

import android.text.TextUtils;

import com.sankuai.meituan.mapsdk.search.core.LatLngPoint;

import java.util.ArrayList;
import java.util.List;

import unnamed.LatLngUtils;

/**
 * Reads the points of a search answer: a "longitude,latitude" point, and a route's line, its
 * points joined by ';'.
 */
public final class g {

    private g() {
    }

    /** One "longitude,latitude" point; null when missing or out of range. */
    public static LatLngPoint a(String point) {
        return LatLngUtils.parseLatLng(point);
    }

    /** The points of a line "lng,lat;lng,lat;..."; those that do not parse are left out. */
    public static List<LatLngPoint> b(String polyline) {
        List<LatLngPoint> points = new ArrayList<>();
        if (TextUtils.isEmpty(polyline)) {
            return points;
        }
        for (String part : polyline.split(";")) {
            LatLngPoint point = LatLngUtils.parseLatLng(part.trim());
            if (point != null) {
                points.add(point);
            }
        }
        return points;
    }
}
