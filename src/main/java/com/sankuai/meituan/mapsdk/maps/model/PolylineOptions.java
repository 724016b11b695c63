package com.sankuai.meituan.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What a polyline is made of before it is added to a map: its points in order, width and colour
 * (or a colour per segment), whether it is dotted, and its border width and colour (or a border
 * colour per segment). Setters return the options, so they chain.
 */
public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width;
    private int color;
    private boolean dottedLine;
    private float borderWidth;
    private int borderColor;
    private List<Integer> colorValues;
    private List<Integer> borderColors;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        if (points != null) {
            for (LatLng point : points) {
                this.points.add(point);
            }
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions borderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public PolylineOptions borderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    /** A colour for each segment, in the order of the points. */
    public PolylineOptions colorValues(List<Integer> colorValues) {
        this.colorValues = colorValues;
        return this;
    }

    /** A border colour for each segment, in the order of the points. */
    public PolylineOptions borderColors(List<Integer> borderColors) {
        this.borderColors = borderColors;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public List<Integer> getColorValues() {
        return colorValues;
    }

    public List<Integer> getBorderColors() {
        return borderColors;
    }
}
