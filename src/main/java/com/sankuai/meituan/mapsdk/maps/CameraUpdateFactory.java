/*
 * Stand-in for the map SDK's camera update factory (the map engine is not served).
 */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.TARGET);
        update.target = latLng;
        return update;
    }

    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.ZOOM);
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.POSITION);
        update.position = position;
        return update;
    }

    /** Fits the bounds in the map less the paddings (in px), given as left, right, top, bottom. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.BOUNDS);
        update.bounds = bounds;
        update.paddingLeft = paddingLeft;
        update.paddingRight = paddingRight;
        update.paddingTop = paddingTop;
        update.paddingBottom = paddingBottom;
        return update;
    }
}
