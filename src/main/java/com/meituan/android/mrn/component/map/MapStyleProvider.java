/*
 * Deprecated hook that lets a business apply its own custom style to an MTMap and report the
 * business tag it belongs to.
 */
package com.meituan.android.mrn.component.map;

import android.content.Context;

import com.sankuai.meituan.mapsdk.maps.MTMap;

/**
 * 定制地图样式接口，可由各个业务方来实现各自的功能
 */
@Deprecated
public interface MapStyleProvider {
    void setCustomMapStyle(Context context, MTMap mMap);
    String getBusinessTagName();
}
