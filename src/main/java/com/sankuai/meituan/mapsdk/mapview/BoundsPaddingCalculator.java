package com.sankuai.meituan.mapsdk.mapview;

import android.graphics.Bitmap;

import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.overlay.RNMarker;

import java.util.List;

/**
 * Works out how the map view fits its overlays: the bounds a circle covers, and the margins (in
 * px) that keep each marker's whole icon on screen when the camera fits the bounds, since an
 * icon reaches past its anchor point.
 */
public class BoundsPaddingCalculator {
    private static final double EARTH_RADIUS = 6378137.0;

    /** The margins of a fit, in px. */
    public static class Padding {
        public double left;
        public double top;
        public double right;
        public double bottom;
    }

    /** Includes the north, south, east and west edges of a circle (radius in metres). */
    public void includeCircle(LatLngBounds.Builder builder, LatLng center, double radius) {
        if (center == null) {
            return;
        }
        double dLat = Math.toDegrees(radius / EARTH_RADIUS);
        double cos = Math.cos(Math.toRadians(center.latitude));
        double dLng = cos > 1e-9 ? Math.toDegrees(radius / (EARTH_RADIUS * cos)) : 180;
        builder.include(new LatLng(center.latitude + dLat, center.longitude));
        builder.include(new LatLng(center.latitude - dLat, center.longitude));
        builder.include(new LatLng(center.latitude, center.longitude + dLng));
        builder.include(new LatLng(center.latitude, center.longitude - dLng));
    }

    /**
     * The margins so that the icons of the markers on the edges of the bounds stay inside a map
     * area of the given size: a marker on the west edge needs the part of its icon left of its
     * anchor, and so on. No margin grows beyond a third of the area.
     */
    public Padding calculatePadding(LatLngBounds bounds, double width, double height, List<RNMarker> markers) {
        Padding padding = new Padding();
        if (bounds == null || markers == null || width <= 0 || height <= 0) {
            return padding;
        }
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        for (RNMarker marker : markers) {
            LatLng position = marker.getPosition();
            BitmapDescriptor descriptor = marker.getBitmapDescriptor();
            Bitmap icon = descriptor == null ? null : descriptor.getBitmap(marker.getContext());
            if (position == null || icon == null) {
                continue;
            }
            double iconLeft = icon.getWidth() * marker.getAnchorX();
            double iconRight = icon.getWidth() - iconLeft;
            double iconTop = icon.getHeight() * marker.getAnchorY();
            double iconBottom = icon.getHeight() - iconTop;
            // where the marker sits in the area, 0 at the west/north edge and 1 at the east/south
            double x = lngSpan > 0 ? (position.longitude - bounds.southwest.longitude) / lngSpan : 0.5;
            double y = latSpan > 0 ? (bounds.northeast.latitude - position.latitude) / latSpan : 0.5;
            padding.left = Math.max(padding.left, iconLeft - x * width);
            padding.right = Math.max(padding.right, iconRight - (1 - x) * width);
            padding.top = Math.max(padding.top, iconTop - y * height);
            padding.bottom = Math.max(padding.bottom, iconBottom - (1 - y) * height);
        }
        padding.left = Math.min(padding.left, width / 3);
        padding.right = Math.min(padding.right, width / 3);
        padding.top = Math.min(padding.top, height / 3);
        padding.bottom = Math.min(padding.bottom, height / 3);
        return padding;
    }
}
