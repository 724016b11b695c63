package com.sankuai.meituan.mapsdk.maps.model;

/**
 * Which kind of container a map is shown in, for the map SDK's reports.
 */
public enum Platform {
    NATIVE,
    MSI
}
