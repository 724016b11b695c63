package com.sankuai.meituan.mapsdk.maps.interfaces;

/**
 * An element drawn on the map (a marker, overlay, tile layer...): its id, its z-index, and its
 * removal from the map.
 */
public interface IMapElement {
    String getId();

    void setZIndex(float zIndex);

    void remove();
}
