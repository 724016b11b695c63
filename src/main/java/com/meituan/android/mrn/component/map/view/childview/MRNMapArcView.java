package com.meituan.android.mrn.component.map.view.childview;

import android.content.Context;
import android.view.View;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * An arc on the MRN map: the circle arc from the start point through the passed point to the end
 * point, drawn as a polyline of {@link #SEGMENTS} pieces (a straight line when the three points
 * lie on one line). Coordinates are taken as a plane (longitude x, latitude y), as map arcs are
 * short.
 */
public class MRNMapArcView extends View implements MRNMapChildView {

    static final int SEGMENTS = 64;

    private LatLng startPoint;
    private LatLng passPoint;
    private LatLng endPoint;
    private int strokeColor = 0xff1e90ff;
    private float strokeWidth = 6f;
    private MTMap map;
    private Polyline polyline;

    public MRNMapArcView(Context context) {
        super(context);
    }

    public void setPoints(LatLng start, LatLng pass, LatLng end) {
        startPoint = start;
        passPoint = pass;
        endPoint = end;
        redraw();
    }

    public void setStartPoint(LatLng point) {
        setPoints(point, passPoint, endPoint);
    }

    public void setPassPoint(LatLng point) {
        setPoints(startPoint, point, endPoint);
    }

    public void setEndPoint(LatLng point) {
        setPoints(startPoint, passPoint, point);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        if (polyline != null) {
            polyline.setColor(color);
        }
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        if (polyline != null) {
            polyline.setWidth(width);
        }
    }

    @Override
    public void addToMap(MTMap map) {
        this.map = map;
        redraw();
    }

    @Override
    public void removeFromMap(MTMap map) {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        this.map = null;
    }

    /** The stand-in map's polylines are no map elements, so the arc has none. */
    @Override
    public IMapElement getFeature() {
        return null;
    }

    /** The arc's points; empty until the three points are set. */
    public List<LatLng> getArcPoints() {
        return arcPoints(startPoint, passPoint, endPoint);
    }

    private void redraw() {
        if (map == null) {
            return;
        }
        List<LatLng> points = getArcPoints();
        if (points.isEmpty()) {
            return;
        }
        if (polyline != null) {
            polyline.setPoints(points);
            return;
        }
        polyline = map.addPolyline(new PolylineOptions().addAll(points).width(strokeWidth).color(strokeColor));
    }

    static List<LatLng> arcPoints(LatLng start, LatLng pass, LatLng end) {
        List<LatLng> points = new ArrayList<>();
        if (start == null || pass == null || end == null) {
            return points;
        }
        double x1 = start.longitude, y1 = start.latitude;
        double x2 = pass.longitude, y2 = pass.latitude;
        double x3 = end.longitude, y3 = end.latitude;
        double d = 2 * (x1 * (y2 - y3) + x2 * (y3 - y1) + x3 * (y1 - y2));
        if (Math.abs(d) < 1e-12) {
            points.add(start);
            points.add(pass);
            points.add(end);
            return points;
        }
        double s1 = x1 * x1 + y1 * y1, s2 = x2 * x2 + y2 * y2, s3 = x3 * x3 + y3 * y3;
        double cx = (s1 * (y2 - y3) + s2 * (y3 - y1) + s3 * (y1 - y2)) / d;
        double cy = (s1 * (x3 - x2) + s2 * (x1 - x3) + s3 * (x2 - x1)) / d;
        double r = Math.hypot(x1 - cx, y1 - cy);
        double a1 = Math.atan2(y1 - cy, x1 - cx);
        double a2 = Math.atan2(y2 - cy, x2 - cx);
        double a3 = Math.atan2(y3 - cy, x3 - cx);
        // sweep counter-clockwise from the start; go the other way if that misses the passed point
        double sweep = normalize(a3 - a1);
        if (normalize(a2 - a1) > sweep) {
            sweep = sweep - 2 * Math.PI;
        }
        for (int i = 0; i <= SEGMENTS; i++) {
            double a = a1 + sweep * i / SEGMENTS;
            points.add(new LatLng(cy + r * Math.sin(a), cx + r * Math.cos(a)));
        }
        return points;
    }

    private static double normalize(double angle) {
        double twoPi = 2 * Math.PI;
        angle %= twoPi;
        return angle < 0 ? angle + twoPi : angle;
    }
}
