/*
 * Stand-in for the map SDK's map adapter (the map engines it picks between are not served): the
 * provider behind a map view.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

public interface MapAdapter {
    /** The map provider (its MapsInitializer type). */
    int getMapType();
}
