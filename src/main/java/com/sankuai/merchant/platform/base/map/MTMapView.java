/*
 * Subclasses the map SDK's MapView with the same three constructor forms; each passes its
 * arguments unchanged to the superclass and then sets the private latLng field to latitude 0.0,
 * longitude 0.0, so the field is never null once construction finishes.
 */
package com.sankuai.merchant.platform.base.map;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * Map View
 */
public class MTMapView extends MapView {
    static {
        b.a("075bb213ce9e8a535b27d6bb41575926");
    }

    /**
     * Checked by PatchProxy in the other classes of this package; this class never reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LatLng latLng;

    public MTMapView(Context context) {
        super(context);
        this.latLng = new LatLng(0.0, 0.0);
    }

    public MTMapView(Context context, AttributeSet set) {
        super(context, set);
        this.latLng = new LatLng(0.0, 0.0);
    }

    public MTMapView(Context context, AttributeSet set, int i) {
        super(context, set, i);
        this.latLng = new LatLng(0.0, 0.0);
    }
}
