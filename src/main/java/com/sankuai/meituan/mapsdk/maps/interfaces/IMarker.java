package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.os.Bundle;

import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/**
 * A marker on the map: its position, icon, anchor, title, stacking and extra data.
 */
public interface IMarker {
    void remove();

    LatLng getPosition();

    void setPosition(LatLng latLng);

    void setVisible(boolean enable);

    boolean isVisible();

    float getAnchorU();

    void setAnchor(float anchorX, float anchorY);

    float getAnchorV();

    void setAnchorOffset(float anchorX, float anchorY);

    float getRotation();

    void setRotation(float rotation);

    void setIcon(BitmapDescriptor icon);

    BitmapDescriptor getIcon();

    float getAlpha();

    void setAlpha(float alpha);

    float getZIndex();

    String getId();

    void setExtraInfo(Bundle bundle);

    Bundle getExtraInfo();

    void setZIndex(float zIndex);

    void setSize(float size);

    void setBounds(LatLngBounds latLngBounds);

    LatLngBounds getBounds();

    double getLatitude();

    double getLongitude();
}
