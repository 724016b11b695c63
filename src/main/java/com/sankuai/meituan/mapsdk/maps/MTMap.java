package com.sankuai.meituan.mapsdk.maps;

/**
 * The map of a map view: its camera, layers and overlays. The map engine that draws it is not
 * part of this build; this stand-in is the type that map components and their providers hand
 * around.
 */
public class MTMap {
}
