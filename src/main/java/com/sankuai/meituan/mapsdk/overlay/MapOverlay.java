package com.sankuai.meituan.mapsdk.overlay;

import com.sankuai.meituan.mapsdk.maps.MTMap;

/**
 * A React Native child of a map view that draws on the map (marker, circle, polyline, polygon):
 * the map view adds it to its map when the child is added and removes it when the child goes.
 */
public interface MapOverlay {
    void addToMap(MTMap map);

    void removeFromMap();
}
