package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;

/**
 * Something drawn on the map with an icon that can be swapped, as a frame animation does.
 */
public interface IPictorial {

    void setIcon(BitmapDescriptor icon);

    BitmapDescriptor getIcon();
}
