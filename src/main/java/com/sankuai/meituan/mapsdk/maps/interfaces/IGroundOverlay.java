package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.os.Bundle;

import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/**
 * An image laid on the map over a rectangle of the earth.
 */
public interface IGroundOverlay {
    String getId();

    LatLng getPosition();

    BitmapDescriptor getImage();

    float getAnchorX();

    float getAnchorY();

    float getBearing();

    float getZIndex();

    double getWidth();

    double getHeight();

    LatLngBounds getBounds();

    float getAlpha();

    boolean isVisible();

    void setImage(BitmapDescriptor img);

    void setPosition(LatLng position);

    void setAnchor(float x, float y);

    void setDimensions(float width);

    void setDimensions(float width, float height);

    void setPositionFromBounds(LatLngBounds bounds);

    void setBearing(float bearing);

    void setAlpha(float alpha);

    void setVisible(boolean visible);

    void setZIndex(float zIndex);

    void remove();

    Bundle getExtraInfo();

    void setExtraInfo(Bundle extraInfo);
}
