/*
 * Stand-in for the map SDK's camera update (the map engine is not served): one change of the
 * camera, applied by MTMap.moveCamera/animateCamera to the camera the map has.
 */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final int TARGET = 0;
    static final int ZOOM = 1;
    static final int POSITION = 2;
    static final int BOUNDS = 3;

    final int type;
    LatLng target;
    float zoom;
    CameraPosition position;
    LatLngBounds bounds;
    int paddingLeft;
    int paddingRight;
    int paddingTop;
    int paddingBottom;

    CameraUpdate(int type) {
        this.type = type;
    }

    /** The camera after this update, from the current one and the map's size in pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        switch (type) {
            case TARGET:
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            case ZOOM:
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            case POSITION:
                return position;
            case BOUNDS:
            default:
                LatLng sw = bounds.southwest;
                LatLng ne = bounds.northeast;
                LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
                int w = width - paddingLeft - paddingRight;
                int h = height - paddingTop - paddingBottom;
                float fit = current.zoom;
                if (w > 0 && h > 0) {
                    // Web Mercator: 256 px tiles, the world is 256 * 2^zoom px wide.
                    double lngSpan = Math.max(ne.longitude - sw.longitude, 1e-9);
                    double latSpan = Math.max(mercatorY(ne.latitude) - mercatorY(sw.latitude), 1e-9);
                    double zoomX = Math.log(w * 360.0 / (lngSpan * 256)) / Math.log(2);
                    double zoomY = Math.log(h * 2 * Math.PI / (latSpan * 256)) / Math.log(2);
                    fit = (float) Math.min(zoomX, zoomY);
                }
                return new CameraPosition(center, fit, current.tilt, current.bearing);
        }
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }
}
