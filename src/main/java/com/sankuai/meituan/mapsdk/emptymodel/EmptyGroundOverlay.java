/*
 * Implements every IGroundOverlay method with no state. Each getter returns null, zero or false,
 * and each setter, remove and setExtraInfo ignores its argument. Because nothing is stored, a
 * value passed in is never read back: setAlpha(0.5f) followed by getAlpha() still yields 0, and
 * getBounds() stays null after setPositionFromBounds.
 */
package com.sankuai.meituan.mapsdk.emptymodel;

import android.os.Bundle;

import com.sankuai.meituan.mapsdk.maps.interfaces.IGroundOverlay;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

@Deprecated
public class EmptyGroundOverlay implements IGroundOverlay {
    @Override
    public String getId() {
        // Returns null rather than an id, so code that keys overlays by id must handle a null key.
        return null;
    }

    @Override
    public LatLng getPosition() {
        return null;
    }

    @Override
    public BitmapDescriptor getImage() {
        return null;
    }

    @Override
    public float getAnchorX() {
        return 0;
    }

    @Override
    public float getAnchorY() {
        return 0;
    }

    @Override
    public float getBearing() {
        return 0;
    }

    @Override
    public float getZIndex() {
        return 0;
    }

    @Override
    public double getWidth() {
        return 0;
    }

    @Override
    public double getHeight() {
        return 0;
    }

    @Override
    public LatLngBounds getBounds() {
        return null;
    }

    @Override
    public float getAlpha() {
        return 0;
    }

    @Override
    public boolean isVisible() {
        // Reports not visible regardless of any earlier setVisible(true) call.
        return false;
    }

    @Override
    public void setImage(BitmapDescriptor img) {

    }

    @Override
    public void setPosition(LatLng position) {

    }

    @Override
    public void setAnchor(float x, float y) {

    }

    @Override
    public void setDimensions(float width) {

    }

    @Override
    public void setDimensions(float width, float height) {
    }

    @Override
    public void setPositionFromBounds(LatLngBounds bounds) {

    }

    @Override
    public void setBearing(float bearing) {

    }

    @Override
    public void setAlpha(float alpha) {

    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void setZIndex(float zIndex) {

    }

    @Override
    public void remove() {

    }

    @Override
    public Bundle getExtraInfo() {
        return null;
    }

    @Override
    public void setExtraInfo(Bundle extraInfo) {

    }
}
