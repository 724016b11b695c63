/*
 * Holds the settings of one map circle and mirrors them onto a map Circle. Each setter stores its
 * value in a field. Once addToMap has created the circle, the setter also pushes the value to that
 * live circle. Before that, only the fields hold the values, and addToMap builds the circle from
 * whatever they contain at that moment. removeFromMap takes the circle off the map, and every
 * method first offers the call to the Robust patch hook.
 */
package com.sankuai.meituan.mapsdk.overlay;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

public class RNCircle extends ReactViewGroup implements MapOverlay {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until setCenterCoordinate runs, and addToMap adds nothing while it is null.
     */
    private LatLng center = null;

    /**
     * Used when no radius was set before addToMap. setRadius widens its float argument into this
     * double.
     */
    private double radius = 1000;

    private float borderWidth = 10;

    private int borderColor = 0xFFFF33FF;

    private int fillColor = 0xFF1791FC;

    /**
     * Live map circle, null until addToMap builds one. Every setter checks it, so values set
     * earlier only land in the fields.
     */
    private Circle circle;

    public RNCircle(Context context) {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f48c4b5dda0475d8949055acb750c748", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f48c4b5dda0475d8949055acb750c748");
            return;
        }
    }

    public void setCenterCoordinate(ReadableMap center) {
        Object[] args = {center};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "62a321599eaaefee597c14a263fba7ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "62a321599eaaefee597c14a263fba7ae");
            return;
        }
        // The map argument must be non-null and hold numeric latitude and longitude entries. It is
        // read before any field changes.
        this.center = new LatLng(center.getDouble("latitude"), center.getDouble("longitude"));
        if (circle != null) {
            circle.setCenter(this.center);
        }
    }

    public void setRadius(float radius) {
        Object[] args = {new Float(radius)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f2245272773f51324708a4c9bca0d2b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f2245272773f51324708a4c9bca0d2b9");
            return;
        }
        // Example: setRadius(250f) before addToMap only changes this field, so the circle is later
        // built with 250. After addToMap it also calls circle.setRadius(250.0).
        this.radius = radius;
        if (circle != null) {
            circle.setRadius(this.radius);
        }
    }

    public void setBorderWidth(float width) {
        Object[] args = {new Float(width)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bdb4f659c24e732f01bdd0e473bda3c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bdb4f659c24e732f01bdd0e473bda3c3");
            return;
        }
        this.borderWidth = width;
        if (circle != null) {
            circle.setStrokeWidth(width);
        }
    }

    public void setBorderColor(int color) {
        Object[] args = {new Integer(color)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5f3fae0266a6b50db51faa2dbf2cbd5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5f3fae0266a6b50db51faa2dbf2cbd5d");
            return;
        }
        borderColor = color;
        if (circle != null) {
            circle.setStrokeColor(color);
        }
    }

    public void setFillColor(int color) {
        Object[] args = {new Integer(color)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7fb6e17a04efd29c32e422a3445334da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7fb6e17a04efd29c32e422a3445334da");
            return;
        }
        fillColor = color;
        if (circle != null) {
            circle.setFillColor(color);
        }
    }

    @Override
    public void addToMap(MTMap map) {
        Object[] args = {map};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f2d5427ef94e060502eb528bf8f9013b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f2d5427ef94e060502eb528bf8f9013b");
            return;
        }
        // Without a center no circle is built and circle keeps its earlier value. Later setters
        // then only update fields until addToMap runs again with a center set.
        if (center == null) {
            return;
        }
        // All five fields are read here, so the new circle matches the last values set, whatever
        // order the setters ran in.
        circle = map.addCircle(new CircleOptions()
                .center(center)
                .radius(radius)
                .strokeWidth(borderWidth)
                .strokeColor(borderColor)
                .fillColor(fillColor));
    }

    @Override
    public void removeFromMap() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0edc1aaa6393aff6ab69d82125494f69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0edc1aaa6393aff6ab69d82125494f69");
            return;
        }
        // Nothing to remove if addToMap never built a circle.
        if (circle != null) {
            circle.remove();
        }
    }

    public LatLng getCenterCoordinate() {
        return this.center;
    }

    public double getRadius() {
        return this.radius;
    }
}
