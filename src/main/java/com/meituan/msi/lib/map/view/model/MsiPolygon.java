/*
 * Keeps polygon settings with defaults until addToMap packs them into PolygonOptions, hands them
 * to the map and keeps the returned Polygon. Apart from fillTexture, the setters only change
 * stored fields, so they take effect on the next addToMap. removeFromMap and getPolygon rely on
 * the kept Polygon, which stays null until addToMap runs.
 */
package com.meituan.msi.lib.map.view.model;

import android.graphics.Color;

import com.google.gson.JsonObject;
import com.meituan.msi.util.DisplayUtils;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.HoleOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;

import java.util.ArrayList;

public class MsiPolygon implements IMsiMapElement {

    public MTMap mtMap;

    public int id;

    public ArrayList<LatLng> pointsList = null;
    public int fillColor = Color.GREEN;
    public int strokeColor = Color.GREEN;
    /**
     * The 10 dp default is turned into pixels when the object is constructed.
     */
    public float strokeWidth = DisplayUtils.dpToPx(10);
    public int level = 2;
    public int zIndex = 0;
    public boolean clickable = false;
    public boolean visible = true;
    public BitmapDescriptor texture = null;
    public ArrayList<HoleOptions> holes = null;
    /**
     * Arbitrary JSON stored with the polygon; this class only stores and returns it.
     */
    public JsonObject params;
    public Polygon polygon = null;
    /**
     * Passed to the options on every addToMap, so this {0, 0} default is what the SDK gets unless
     * dashArray is called.
     */
    public int[] dashArray = new int[]{0, 0};

    public MsiPolygon(MTMap map) {
        this.mtMap = map;
    }

    public void pointsList(ArrayList<LatLng> pointsList) {
        this.pointsList = pointsList;
    }

    public void fillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void zIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void level(int level) {
        this.level = level;
    }

    public void id(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void clickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Unlike the other setters, this one also updates a polygon already on the map, and stores the
     * texture for any later addToMap.
     */
    public void fillTexture(BitmapDescriptor texture) {
        if (polygon != null) {
            polygon.setFillTexture(texture);
        }
        this.texture = texture;
    }

    public void visible(boolean visible) {
        this.visible = visible;
    }

    public void holes(ArrayList<HoleOptions> holes) {
        this.holes = holes;
    }

    @Override
    public void addToMap() {
        PolygonOptions polygonOptions = new PolygonOptions()
                .addAll(pointsList)
                .fillColor(fillColor)
                .strokeColor(strokeColor)
                .strokeWidth(strokeWidth)
                .level(level)
                .clickable(clickable)
                .zIndex(zIndex)
                .visible(visible)
                .dashArray(dashArray);

        // Texture and holes go into the options only when set, so the SDK defaults apply
        // otherwise.
        if (texture != null) {
            polygonOptions.fillTexture(texture);
        }
        if (holes != null) {
            polygonOptions.addHoles(holes);
        }
        // Each call adds a new polygon and overwrites the stored reference, so only the latest one
        // can be removed through removeFromMap.
        polygon = mtMap.addPolygon(polygonOptions);
    }

    @Override
    public void removeFromMap() {
        // The reference is kept after removal, so getPolygon still returns the removed polygon.
        if (polygon != null) {
            polygon.remove();
        }
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public JsonObject getParams() {
        return params;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }

    public void dashArray(int[] dashArray) { this.dashArray = dashArray; }
}
