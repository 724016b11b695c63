/*
 * Wraps a map polygon as a React Native view so that JavaScript props can drive it. Props arrive
 * through the setters. Each setter stores its value in a field and, once addToMap has created the
 * Polygon, also pushes the value to the live overlay, so props set before or after the overlay is
 * added both take effect. addToMap builds the Polygon from whatever the fields hold at that
 * moment, and removeFromMap takes it off the map again.
 */
package com.sankuai.meituan.mapsdk.overlay;

import android.content.Context;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class RNPolygon extends ReactViewGroup implements MapOverlay {

    /**
     * Shared by all instances; each guarded method passes it to PatchProxy.isSupport to decide
     * whether its own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until addToMap runs; the setters and removeFromMap check it to tell whether there is a
     * live overlay to update.
     */
    private Polygon polygon;

    private List<LatLng> coordinates;

    private float borderWidth;
    private int borderColor;
    private int fillColor;

    public RNPolygon(Context context) {
        super(context);
        // When isSupport returns true, the arguments go to accessDispatch and the rest of the body
        // is skipped; every guarded method below follows this pattern.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "4d18141e55b46b09dd8b1ec05ed49570", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "4d18141e55b46b09dd8b1ec05ed49570");
            return;
        }
        // Starting with an empty list instead of null lets addToMap call addAll even if no
        // coordinates prop was ever set; these defaults hold until the matching props arrive.
        coordinates = new ArrayList<>(0);

        borderWidth = 10;
        borderColor = 0xffff33ff;
        fillColor = 0xff1791fc;
    }

    public void setCoordinates(ReadableArray coordinates) {
        if (PatchProxy.isSupport(new Object[]{coordinates}, this, patchRedirect, false, "62157fd46eae694f7f38a42fa41aff64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coordinates}, this, patchRedirect, false, "62157fd46eae694f7f38a42fa41aff64");
            return;
        }
        // Builds a fresh list instead of clearing the old one, so a list handed out earlier by
        // getCoordinates keeps its old points. Each element must be a map with numeric latitude
        // and longitude, e.g. {latitude: 39.9, longitude: 116.4} becomes LatLng(39.9, 116.4) at
        // the same index.
        this.coordinates = new ArrayList<>(coordinates.size());
        for (int i = 0; i < coordinates.size(); ++i) {
            ReadableMap position = coordinates.getMap(i);
            this.coordinates.add(i, new LatLng(position.getDouble("latitude"), position.getDouble("longitude")));
        }
        // Before addToMap there is nothing live to update; the new list is picked up when the
        // options are built.
        if (null != polygon) {
            polygon.setPoints(this.coordinates);
        }
    }

    public void setBorderWidth(float borderWidth) {
        if (PatchProxy.isSupport(new Object[]{new Float(borderWidth)}, this, patchRedirect, false, "58ce6ba5c41b8525c8df6654f1c04979", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(borderWidth)}, this, patchRedirect, false, "58ce6ba5c41b8525c8df6654f1c04979");
            return;
        }
        this.borderWidth = borderWidth;
        if (null != polygon) {
            polygon.setStrokeWidth(borderWidth);
        }
    }

    public void setBorderColor(int borderColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(borderColor)}, this, patchRedirect, false, "8ca5ecf43eda847b3889ecb76fbeced7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(borderColor)}, this, patchRedirect, false, "8ca5ecf43eda847b3889ecb76fbeced7");
            return;
        }
        this.borderColor = borderColor;
        if (null != polygon) {
            polygon.setStrokeColor(borderColor);
        }
    }

    public void setFillColor(int fillColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fillColor)}, this, patchRedirect, false, "1961eddcf46d1f266b02a193a2c0aa33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fillColor)}, this, patchRedirect, false, "1961eddcf46d1f266b02a193a2c0aa33");
            return;
        }
        this.fillColor = fillColor;
        if (null != polygon) {
            polygon.setFillColor(fillColor);
        }
    }

    @Override
    public void addToMap(MTMap mapView) {
        if (PatchProxy.isSupport(new Object[]{mapView}, this, patchRedirect, false, "02d44c69e156911189750a99666478e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mapView}, this, patchRedirect, false, "02d44c69e156911189750a99666478e1");
            return;
        }
        // Keeps the returned Polygon so later setter calls and removeFromMap act on this overlay;
        // the options take the current field values, including any constructor defaults still in
        // place.
        polygon = mapView.addPolygon(new PolygonOptions()
                .addAll(coordinates)
                .strokeWidth(borderWidth)
                .strokeColor(borderColor)
                .fillColor(fillColor));
    }

    @Override
    public void removeFromMap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b330ebc4d7fdffa52873a47961e82f85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b330ebc4d7fdffa52873a47961e82f85");
            return;
        }
        // Does nothing if addToMap never ran.
        if (null != polygon) {
            polygon.remove();
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<LatLng> getCoordinates() {
        return coordinates;
    }
}
