package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A polyline a map holds, made by {@link MTMap#addPolyline} from its options; its setters change
 * it in place.
 */
public class Polyline {
    private final MTMap map;
    private List<LatLng> points;
    private float width;
    private int color;
    private boolean dottedLine;
    private final float borderWidth;
    private final int borderColor;
    private final List<Integer> colorValues;
    private final List<Integer> borderColors;

    public Polyline(MTMap map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.dottedLine = options.isDottedLine();
        this.borderWidth = options.getBorderWidth();
        this.borderColor = options.getBorderColor();
        this.colorValues = options.getColorValues();
        this.borderColors = options.getBorderColors();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points != null ? new ArrayList<>(points) : new ArrayList<LatLng>();
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
    }

    /** Takes the polyline off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
