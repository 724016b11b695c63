package com.sankuai.meituan.mapsdk.maps.model;

/**
 * How a map view gets its map engine: one of its own, or one reused from an earlier view of the same tag.
 */
public enum EngineMode {
    DEFAULT,
    REUSE
}
