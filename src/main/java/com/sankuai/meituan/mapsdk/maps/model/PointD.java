package com.sankuai.meituan.mapsdk.maps.model;

/**
 * A point of the map's projected plane, in double precision (e.g. Web Mercator meters or world
 * pixels).
 */
public class PointD {
    public double x;
    public double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
