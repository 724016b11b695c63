package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a map view: its camera, layers and overlays. The map engine that draws it is not
 * part of this build; this stand-in is the type that map components and their providers hand
 * around.
 */
public class MTMap {
    private final List<Marker> markers = new ArrayList<>();
    private int nextMarkerId;
    /** The circles, polygons and polylines on the map, in the order they were added. */
    private final List<Object> overlays = new ArrayList<>();

    /** Adds a marker made from the options and returns it. */
    public synchronized Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("marker_" + (nextMarkerId++), this, options);
        markers.add(marker);
        return marker;
    }

    /** Takes the marker off this map (see Marker.remove). */
    public synchronized void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    /** Adds a circle made from the options and returns it. */
    public synchronized Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        overlays.add(circle);
        return circle;
    }

    /** Adds a polygon made from the options and returns it. */
    public synchronized Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        overlays.add(polygon);
        return polygon;
    }

    /** Adds a polyline made from the options and returns it. */
    public synchronized Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        overlays.add(polyline);
        return polyline;
    }

    /** Takes a circle, polygon or polyline off this map (see their remove()). */
    public synchronized void removeOverlay(Object overlay) {
        overlays.remove(overlay);
    }
}
