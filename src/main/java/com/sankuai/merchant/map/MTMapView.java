/*
 * A map view that adds no behavior of its own; each of its three constructors passes the context,
 * the attributes and the int argument straight to the SDK MapView.
 */
package com.sankuai.merchant.map;

import android.content.Context;
import android.util.AttributeSet;

import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * 地图容器view
 *
 */
public class MTMapView extends MapView {
    // 地图container中心经纬度
    private LatLng center = new LatLng(0, 0);

    public MTMapView(Context context) {
        super(context);
    }

    public MTMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MTMapView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

}
