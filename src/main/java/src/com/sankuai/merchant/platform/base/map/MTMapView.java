/*
 * Thin MapView subclass. Its three constructors forward to the matching MapView constructor and
 * then set centerLatLng to latitude 0, longitude 0.
 */
package com.sankuai.merchant.platform.base.map;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

public class MTMapView extends MapView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in every constructor after super returns, so it is non-null once construction
     * finishes.
     */
    private LatLng centerLatLng;

    static {
        b.a("075bb213ce9e8a535b27d6bb41575926");
    }

    public MTMapView(Context context) {
        super(context);
        this.centerLatLng = new LatLng(0.0, 0.0);
    }

    public MTMapView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.centerLatLng = new LatLng(0.0, 0.0);
    }

    public MTMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.centerLatLng = new LatLng(0.0, 0.0);
    }
}
