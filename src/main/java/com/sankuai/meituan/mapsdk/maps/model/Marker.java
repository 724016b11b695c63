package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.MTMap;

/**
 * A marker a map holds, made by {@link MTMap#addMarker} from its options. It keeps its own copy
 * of the values: changing the options afterwards does not move it; its setters do.
 */
public class Marker {
    private final String id;
    private final MTMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private float zIndex;
    private float anchorU;
    private float anchorV;
    private boolean infoWindowEnable;

    public Marker(String id, MTMap map, MarkerOptions options) {
        this.id = id;
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.zIndex = options.getZIndex();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.infoWindowEnable = options.isInfoWindowEnable();
    }

    /** Unique among the markers of its map; links a custom info window to the marker. */
    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    /** The marker's second line of text; its options give none. */
    public String getSnippet() {
        return snippet;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
    }

    /** Takes the marker off its map. */
    public void remove() {
        if (map != null) {
            map.removeMarker(this);
        }
    }
}
