/*
 * Wraps a map polyline as a React Native view and holds every style prop in fields until addToMap
 * turns them into PolylineOptions and adds the line to the map. Coordinates, width, color and the
 * dashed flag are also pushed to the live Polyline once it exists, so changes made after adding
 * show up at once. Border width, border color and the per-segment colors are only read inside
 * addToMap, so they take effect when the line is next added. removeFromMap takes the line off the
 * map.
 */
package com.sankuai.meituan.mapsdk.overlay;

import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RNPolyline extends ReactViewGroup implements MapOverlay {

    /**
     * Shared by all instances; each guarded method passes it to PatchProxy.isSupport, and on true
     * the body is skipped in favour of accessDispatch.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until addToMap runs; setters check it before touching the live line.
     */
    private Polyline polyline;

    private List<LatLng> coordinates;

    private float width;
    private int color;

    private float borderWidth;
    private int borderColor;

    private List<Integer> segmentColors;
    private List<Float> dashPattern;
    /**
     * Filled by setSegmentColor from the borderColor keys and read only in addToMap.
     */
    private List<Integer> borderColors;
    /**
     * Filled by setSegmentColor from the color keys and read only in addToMap.
     */
    private List<Integer> colors;

    /**
     * Read by addToMap for setDottedLine, and pushed to the live line by setDashed.
     */
    private boolean dashed;

    public RNPolyline(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b5b16cf53f2e76eee6d13da7b5f23f52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b5b16cf53f2e76eee6d13da7b5f23f52");
            return;
        }
        // Starting with empty coordinates lets addToMap run before any coordinates prop arrives;
        // the border width starts at 0.
        this.coordinates = new ArrayList<>(0);
        width = 10;
        color = 0xff00ff00;
        borderWidth = 0f;
        borderColor = 0xffff0000;
        segmentColors = null;
        borderColors = new ArrayList<>();
        colors = new ArrayList<>();

        dashed = false;
        dashPattern = null;
    }

    public void setCoordinates(ReadableArray coordinates) {
        if (PatchProxy.isSupport(new Object[]{coordinates}, this, patchRedirect, false, "5f6e81903a5a6338e2b4d37f27634853", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coordinates}, this, patchRedirect, false, "5f6e81903a5a6338e2b4d37f27634853");
            return;
        }
        // Builds a fresh list from maps with latitude and longitude, e.g. {latitude: 1.5,
        // longitude: 2.5} becomes LatLng(1.5, 2.5), so a list handed out earlier by getCoordinates
        // is left as it was.
        this.coordinates = new ArrayList<>(coordinates.size());
        for (int i = 0; i < coordinates.size(); ++i) {
            ReadableMap position = coordinates.getMap(i);
            this.coordinates.add(i, new LatLng(position.getDouble("latitude"), position.getDouble("longitude")));
        }
        if (null != polyline) {
            polyline.setPoints(this.coordinates);
        }
    }

    public void setLineDashPattern(ReadableArray dashPattern) {
        return;
    }

    public void setWidth(float width) {
        if (PatchProxy.isSupport(new Object[]{new Float(width)}, this, patchRedirect, false, "c1d3022d3845a9eb71760f12ac32945b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(width)}, this, patchRedirect, false, "c1d3022d3845a9eb71760f12ac32945b");
            return;
        }
        this.width = width;
        if (null != polyline) {
            polyline.setWidth(width);
        }
    }

    public void setColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, patchRedirect, false, "fe01e903ee36e2c97f051433d5caeb5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, patchRedirect, false, "fe01e903ee36e2c97f051433d5caeb5e");
            return;
        }
        this.color = color;
        if (null != polyline) {
            polyline.setColor(color);
        }
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        if (null != polyline) {
            // only applied when the polyline is added to the map
        }
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;

        if (null != polyline) {
            // only applied when the polyline is added to the map
        }
    }

    public void setTextureImage(String textureImage) {
        return;
    }

    public void setTextureSpacing(int textureSpacing) {
        return;
    }

    public void setSegmentColor(ReadableArray colorList) {
        if (PatchProxy.isSupport(new Object[]{colorList}, this, patchRedirect, false, "219331812c592818bfe5464eb83e62a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{colorList}, this, patchRedirect, false, "219331812c592818bfe5464eb83e62a1");
            return;
        }

        // Clears both lists first, so each call replaces the previous segment colors instead of
        // appending to them; nothing is pushed to a live line here.
        try {
            colors.clear();
            borderColors.clear();
            //先取出数据
            for (int i = 0; i < colorList.size(); i++) {
                ReadableMap position = colorList.getMap(i);
                if (position.hasKey("color")) {
                    colors.add(position.getInt("color"));
                }
                //单独处理
                if (position.hasKey("borderColor")) {
                    borderColors.add(position.getInt("borderColor"));
                }
            }
        } catch (Exception e) {
            // If reading an entry fails, the lists keep the entries added before the failure and
            // the error is only logged.
            Log.e("RNPolyline", "颜色设置错误: color=" + colors + "; borderColor=" + this.borderColor);
        }
    }

    public void setDashed(boolean isDashed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDashed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "89320bb0631cce83dfddb073d0775a45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDashed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "89320bb0631cce83dfddb073d0775a45");
            return;
        }
        // Keeping the flag means a later addToMap applies the same dashed state.
        this.dashed = isDashed;
        if (null != polyline) {
            polyline.setDottedLine(isDashed);
        }
    }

    @Override
    public void addToMap(MTMap mapView) {
        if (PatchProxy.isSupport(new Object[]{mapView}, this, patchRedirect, false, "0d10ece76357bce0101a39d90debd207", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mapView}, this, patchRedirect, false, "0d10ece76357bce0101a39d90debd207");
            return;
        }
        // With no pattern set, dash and gap both default to the current width, e.g. width 10 gives
        // [10.0, 10.0]; a later setWidth does not change it.
        if (null == dashPattern) {
            dashPattern = Arrays.asList(width, width);
        }
        // Every stored style field goes into the options here, the only place where border width
        // and border color reach the map.
        PolylineOptions options = new PolylineOptions().addAll(coordinates)
                .width(width).color(color)
                .setDottedLine(dashed)
                .borderWidth(borderWidth)
                .borderColor(borderColor);

        if (colors.size() != 0) { // if without segment color, use polyline color instead
            options.colorValues(colors);
        }
        if (borderColors != null && borderColors.size() != 0) { // if without segment borderColors, use polyline border color instead
            options.borderColors(borderColors);
        }

        // Keeps the returned Polyline so later setter calls and removeFromMap can reach it.
        polyline = mapView.addPolyline(options);

    }

    @Override
    public void removeFromMap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e4345f05fba82c198afc1af2f7046ad9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e4345f05fba82c198afc1af2f7046ad9");
            return;
        }
        // Nothing to remove if addToMap never ran.
        if (null != polyline) {
            polyline.remove();
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<LatLng> getCoordinates() {
        return coordinates;
    }

}
