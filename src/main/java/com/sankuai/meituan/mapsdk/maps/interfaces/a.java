package com.sankuai.meituan.mapsdk.maps.interfaces;

/**
 * A source of the device's location for a map (its "my location" layer), given by the business
 * that shows the map; LocationSource is its named form. The map engine that reads it is not part
 * of this build.
 */
public interface a {

    /** Told by the source where the device is. */
    interface OnLocationChangedListener {
    }
}
