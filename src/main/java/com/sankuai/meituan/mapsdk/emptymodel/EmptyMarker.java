/*
 * Implements the marker interface with no behaviour at all. Every setter and remove discard their
 * arguments, and every getter returns null, false or zero. No state is kept, so the order of calls
 * never matters and reading a value back after setting it never returns what was set.
 */
package com.sankuai.meituan.mapsdk.emptymodel;

import android.os.Bundle;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/**
 * Empty Marker
 */
public class EmptyMarker implements IMarker {
    /**
     * Hook slot for the patch dispatch used elsewhere in the SDK; no method in this class reads
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.record("5edebb7384312e012a2a3910f0b79dbe");
    }

    @Override
    public void remove() {

    }

    @Override
    public LatLng getPosition() {
        // Stays null even after setPosition, so callers must handle a null position.
        return null;
    }

    @Override
    public void setPosition(LatLng latLng) {

    }

    @Override
    public void setVisible(boolean enable) {

    }

    @Override
    public boolean isVisible() {
        // Reports hidden even after setVisible(true).
        return false;
    }

    @Override
    public float getAnchorU() {
        return 0;
    }

    @Override
    public void setAnchor(float anchorX, float anchorY) {

    }

    @Override
    public float getAnchorV() {
        return 0;
    }

    @Override
    public void setAnchorOffset(float anchorX, float anchorY) {

    }

    @Override
    public float getRotation() {
        return 0;
    }

    @Override
    public void setRotation(float rotation) {

    }

    @Override
    public void setIcon(BitmapDescriptor icon) {

    }

    @Override
    public BitmapDescriptor getIcon() {
        return null;
    }

    @Override
    public float getAlpha() {
        return 0;
    }

    @Override
    public void setAlpha(float alpha) {

    }

    @Override
    public float getZIndex() {
        return 0;
    }

    @Override
    public String getId() {
        // No id is ever assigned, so code that keys markers by id receives null.
        return null;
    }

    @Override
    public void setExtraInfo(Bundle bundle) {

    }

    @Override
    public Bundle getExtraInfo() {
        return null;
    }

    @Override
    public void setZIndex(float zIndex) {

    }

    @Override
    public void setSize(float size) {

    }

    @Override
    public void setBounds(LatLngBounds latLngBounds) {

    }

    @Override
    public LatLngBounds getBounds() {
        return null;
    }

    @Override
    public double getLatitude() {
        // Latitude and longitude read 0 instead of coming from a position, since none is stored.
        return 0;
    }

    @Override
    public double getLongitude() {
        return 0;
    }
}
