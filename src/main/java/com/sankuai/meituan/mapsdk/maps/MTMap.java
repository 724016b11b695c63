package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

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
}
