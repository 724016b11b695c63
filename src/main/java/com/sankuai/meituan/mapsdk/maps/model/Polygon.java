package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon a map holds, made by {@link MTMap#addPolygon} from its options; its setters change it
 * in place.
 */
public class Polygon {
    private final MTMap map;
    private List<LatLng> points;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;

    public Polygon(MTMap map, PolygonOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.strokeWidth = options.getStrokeWidth();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points != null ? new ArrayList<>(points) : new ArrayList<LatLng>();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    /** Takes the polygon off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
