/*
 * Stand-in for the map SDK's map view options (the map engine is not served): the options a map
 * view is created with.
 */
package com.sankuai.meituan.mapsdk.maps.model;

public class MapViewOptions {
    private CameraPosition cameraPosition;

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** What a map view that reuses an engine shares with the views of the same engine tag. */
    public static class ReuseOptions {
        public final String engineTag;

        public ReuseOptions(String engineTag) {
            this.engineTag = engineTag;
        }
    }
}
