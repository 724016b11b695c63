package com.sankuai.meituan.mapsdk.maps.model;

/**
 * The coordinate system of map positions: the map's own (DEFAULT), GCJ-02 (the national survey
 * offset system) or WGS-84 (GPS).
 */
public enum CoordinateType {
    DEFAULT,
    GCJ02,
    WGS84
}
