package com.dianping.camscanner.model;

import org.opencv.core.Point;
import org.opencv.core.Size;

/**
 * 线段：两个端点，方向类型，以及所在图像的尺寸（用于过滤图像外的交点）
 */
public class Line {

    public enum Type {
        X, Y, XY, NONE
    }

    // 判断两条线是否重合时，端点到另一条直线的最大距离
    private static final double ON_LINE_DISTANCE = 10;

    public Point start;
    public Point end;
    public Type type = Type.NONE;
    public Size size;

    public Line(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public Line(double x1, double y1, double x2, double y2, Type type) {
        this(new Point(x1, y1), new Point(x2, y2));
        this.type = type;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public double length() {
        double dx = end.x - start.x;
        double dy = end.y - start.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 线段与x轴的夹角，范围 [0, 180)
     */
    public double degrees() {
        double degrees = Math.toDegrees(Math.atan2(end.y - start.y, end.x - start.x));
        if (degrees < 0) {
            degrees += 180;
        }
        if (degrees >= 180) {
            degrees -= 180;
        }
        return degrees;
    }

    public Point centerPoint() {
        return new Point((start.x + end.x) / 2, (start.y + end.y) / 2);
    }

    /**
     * 点到本线段所在直线的距离
     */
    public double distance(Point point) {
        double length = length();
        if (length == 0) {
            double dx = point.x - start.x;
            double dy = point.y - start.y;
            return Math.sqrt(dx * dx + dy * dy);
        }
        return Math.abs((end.x - start.x) * (start.y - point.y) - (start.x - point.x) * (end.y - start.y)) / length;
    }

    /**
     * 本线段的两个端点都在另一条线所在直线附近时，认为两条线重合
     */
    public boolean isOn(Line line) {
        if (line == null) {
            return false;
        }
        return line.distance(start) < ON_LINE_DISTANCE && line.distance(end) < ON_LINE_DISTANCE;
    }

    /**
     * 两条线所在直线的交点；交点须落在两条线段各自两端延长 fuzzy 倍长度的范围内，
     * 设置了图像尺寸时还须落在图像内，否则返回 null。平行时返回 null。
     */
    public Point crossPoint(Line line, double fuzzy) {
        if (line == null) {
            return null;
        }
        double x1 = start.x, y1 = start.y, x2 = end.x, y2 = end.y;
        double x3 = line.start.x, y3 = line.start.y, x4 = line.end.x, y4 = line.end.y;
        double denominator = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (denominator == 0) {
            return null;
        }
        double t = ((x1 - x3) * (y3 - y4) - (y1 - y3) * (x3 - x4)) / denominator;
        double u = ((x1 - x3) * (y1 - y2) - (y1 - y3) * (x1 - x2)) / denominator;
        if (t < -fuzzy || t > 1 + fuzzy || u < -fuzzy || u > 1 + fuzzy) {
            return null;
        }
        Point cross = new Point(x1 + t * (x2 - x1), y1 + t * (y2 - y1));
        if (size != null && (cross.x < 0 || cross.y < 0 || cross.x > size.width || cross.y > size.height)) {
            return null;
        }
        return cross;
    }

    @Override
    public String toString() {
        return "Line{" + start + " -> " + end + ", type=" + type + ", degrees=" + degrees() + "}";
    }
}
