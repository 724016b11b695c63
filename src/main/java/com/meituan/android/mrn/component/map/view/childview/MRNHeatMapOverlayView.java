package com.meituan.android.mrn.component.map.view.childview;

import android.content.Context;
import android.view.View;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A heat-map layer of the MRN map: weighted points with a radius and an opacity. The map SDK here
 * is a stand-in with no heat-map layer, so the layer keeps its data and the map it is on, and
 * draws nothing.
 */
public class MRNHeatMapOverlayView extends View implements MRNMapChildView {

    private final List<LatLng> points = new ArrayList<>();
    private final List<Double> intensities = new ArrayList<>();
    private int radius = 12;
    private float opacity = 0.6f;
    private MTMap map;

    public MRNHeatMapOverlayView(Context context) {
        super(context);
    }

    /** Replaces the points; each has a weight (1 where none is given). */
    public void setPoints(List<LatLng> newPoints, List<Double> weights) {
        points.clear();
        intensities.clear();
        if (newPoints == null) {
            return;
        }
        for (int i = 0; i < newPoints.size(); i++) {
            points.add(newPoints.get(i));
            intensities.add(weights != null && i < weights.size() && weights.get(i) != null ? weights.get(i) : 1d);
        }
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    public List<Double> getIntensities() {
        return Collections.unmodifiableList(intensities);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    public void setOpacity(float opacity) {
        this.opacity = Math.max(0f, Math.min(1f, opacity));
    }

    public float getOpacity() {
        return opacity;
    }

    public boolean isOnMap() {
        return map != null;
    }

    @Override
    public void addToMap(MTMap map) {
        this.map = map;
    }

    @Override
    public void removeFromMap(MTMap map) {
        this.map = null;
    }

    @Override
    public IMapElement getFeature() {
        return null;
    }
}
