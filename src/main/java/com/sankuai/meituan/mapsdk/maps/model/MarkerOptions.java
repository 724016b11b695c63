package com.sankuai.meituan.mapsdk.maps.model;

/**
 * What a marker is made of before it is added to a map: position, icon, title, stacking, anchor
 * (fractions of the icon; 0.5, 1 is the middle of its bottom edge) and its info window. Setters
 * return the options, so they chain.
 */
public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float zIndex;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private boolean infoWindowEnable;
    private int infoWindowOffsetY;
    private boolean select;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions anchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        return this;
    }

    public MarkerOptions setInfoWindowOffsetY(int offsetY) {
        this.infoWindowOffsetY = offsetY;
        return this;
    }

    /** Marks the marker selected or not. */
    public MarkerOptions select(boolean select) {
        this.select = select;
        return this;
    }

    public boolean isSelect() {
        return select;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public float getZIndex() {
        return zIndex;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public int getInfoWindowOffsetY() {
        return infoWindowOffsetY;
    }
}
