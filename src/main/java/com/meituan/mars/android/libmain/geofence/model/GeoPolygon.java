/*
 * Models a polygon geofence whose vertices are taken in list order, with the last vertex joined
 * back to the first. The constructor rejects more than 20 vertices, or any two non-adjacent edges
 * that properly cross, by throwing IllegalArgumentException. contains first runs a crossing-count
 * test on a ray from the point. If that fails and edge is false, it also accepts a point lying
 * within an accuracy-based tolerance of any edge. isSameAs compares the vertex lists in order.
 */
package com.meituan.mars.android.libmain.geofence.model;

import java.util.List;

/**
 * <p>
 * description:
 * 多边形，触发的条件是 触点在图形内部或是边上
 * </p>
 */
public class GeoPolygon extends GeoFence {

    /**
     * Stored as the caller's list reference without copying, and getPoints returns that same list;
     * edge i runs from point i to point (i+1) mod size.
     */
    private List<GeoPoint> points;

    /**
     * The size check runs before the list is stored; an empty list passes both checks because the
     * crossing loop never runs.
     */
    public GeoPolygon(List<GeoPoint> points) throws IllegalArgumentException {
        if (points.size() > 20) {
            throw new IllegalArgumentException("too much vertex");
        }
        this.points = points;

        if (!isValid()) {
            throw new IllegalArgumentException("line segment is cross");
        }
    }

    @Override
    public final boolean isValid() {
        return noEdgesCross();
    }

    /**
     * Each edge is tested only against edges at least two positions ahead, which skips neighbours
     * that share a vertex; with 4 points it checks edge 0-1 against 2-3 and edge 1-2 against 3-0,
     * and nothing else.
     */
    private final boolean noEdgesCross() {

        // 判定图形中的每条边是否相交
        int edgeNum = points.size(); // 图形边的个数
        for (int i = 0; i < edgeNum - 1; i++) { // 从第一条边开始遍历
            GeoPoint ptA = points.get(i); // A
            GeoPoint ptB = points.get(i + 1); // B
            // Values of j that reach past the end are dropped by the j < edgeNum guard, so each
            // pair of edges is tested once.
            for (int j = i + 2; j <= i - 2 + edgeNum; j++) {
                if (j < edgeNum) {
                    GeoPoint ptC = points.get(j); // C
                    GeoPoint ptD = points.get((j + 1) % edgeNum); // D
                    if (segmentsIntersect(ptA, ptB, ptC, ptD)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    public List<GeoPoint> getPoints() {
        return points;
    }


    @Override
    public final boolean contains(GeoPoint point, boolean edge) {

        // 登る（通る）一点の鉛直線が境界（辺／頂点）とどれだけ交差するかで、閉領域への所属を判定

        int crossCount = 0;
        GeoPoint vertA = points.get(0);

        // Runs n times so the closing edge from the last vertex back to the first is included;
        // vertA carries the previous vertex forward.
        for (int i = 1, n = points.size(); i <= n; i++) {
            GeoPoint vertB = points.get(i % n);
            // Counts an edge only if the point's latitude lies in the edge's half-open latitude
            // span, the point is not east of both ends, and the edge is not horizontal; the
            // half-open span keeps a shared vertex from being counted twice.
            if (point.getLatitude() > min(vertA.getLatitudeValue(), vertB.getLatitudeValue())
                    && point.getLatitudeValue() <= max(vertA.getLatitudeValue(), vertB.getLatitudeValue())
                    && point.getLongitude() <= max(vertA.getLongitude(), vertB.getLongitude())
                    && vertA.getLatitudeValue() != vertB.getLatitudeValue()) {

                // Linear interpolation gives the longitude where the edge reaches the point's
                // latitude; the horizontal-edge check above keeps the divisor non-zero.
                double intersectionOfX = (point.getLatitudeValue() - vertA.getLatitudeValue())
                        * (vertB.getLongitude() - vertA.getLongitude())
                        / (vertB.getLatitudeValue() - vertA.getLatitudeValue())
                        + vertA.getLongitude();
                if (vertA.getLongitude() == vertB.getLongitude() || point.getLongitude() <= intersectionOfX) {
                    crossCount++;
                }
            }
            vertA = vertB;
        }

        if (crossCount % 2 != 0) { // 交差回数が奇数なら内部
            return true;
        }

        // With edge true the tolerance check is skipped, so only points that pass the crossing
        // test count as inside.
        if (edge) {
            return false;
        }

        // 点が精度（最大200m）以内で辺に近ければ内部とみなす
        GeoPoint offsetPoint = offsetPoint(point, point.getAccuracy() > 200 ? 200 : point.getAccuracy());

        // The tolerance is the latitude shift for the accuracy, capped at 200 m, which for 200 m
        // is about 0.0018 degrees; longitude is unchanged, so the root reduces to that latitude
        // difference.
        final double region = Math.sqrt(Math.pow(offsetPoint.getLatitude() - point.getLatitude(), 2.0)
                + Math.pow(offsetPoint.getLongitudeValue() - point.getLongitudeValue(), 2.0));
        for (int i = 0, n = points.size(); i < n; i++) {
            GeoPoint v0 = points.get(i);
            GeoPoint v1 = points.get((i + 1) % n);
            final double distance = distanceToSegment(point.getLongitude(), point.getLatitudeValue(),
                    v0.getLongitude(), v0.getLatitudeValue(),
                    v1.getLongitude(), v1.getLatitudeValue());
            // Distances are compared in degrees on a plain longitude/latitude plane, and any edge
            // closer than the tolerance makes the point count as inside.
            if (region > distance) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isSameAs(Object o) {
        if (o == this) return true;
        if (o instanceof GeoPolygon) {
            GeoPolygon target = (GeoPolygon) o;
            if (target.getPoints().size() != getPoints().size()) {
                return false;
            }
            // Order matters, so the same vertices listed from another start or in reverse compare
            // as different.
            for (int i = 0; i < target.getPoints().size(); i++) {
                if (!target.getPoints().get(i).equals(getPoints().get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Four bounding-box tests reject pairs whose longitude or latitude extents do not overlap
     * before any cross products are computed.
     */
    private static final boolean segmentsIntersect(GeoPoint ptA, GeoPoint ptB, GeoPoint ptC, GeoPoint ptD) {
        if (max(ptA.getLongitude(), ptB.getLongitude()) < min(ptC.getLongitude(), ptD.getLongitude())) {
            return false;
        }

        if (max(ptA.getLatitudeValue(), ptB.getLatitudeValue()) < min(ptC.getLatitudeValue(), ptD.getLatitudeValue())) {
            return false;
        }

        if (max(ptC.getLongitude(), ptD.getLongitude()) < min(ptA.getLongitude(), ptB.getLongitude())) {
            return false;
        }

        if (max(ptC.getLatitudeValue(), ptD.getLatitudeValue()) < min(ptA.getLatitudeValue(), ptB.getLatitudeValue())) {
            return false;
        }

        // 判断 A B是否在CD两侧
        boolean cp1 = ((ptC.getLongitude() - ptA.getLongitude()) * (ptC.getLatitudeValue() - ptD.getLatitudeValue()) -
                (ptC.getLatitudeValue() - ptA.getLatitudeValue()) * (ptC.getLongitude() - ptD.getLongitude())) *
                ((ptC.getLongitude() - ptB.getLongitude()) * (ptC.getLatitudeValue() - ptD.getLatitudeValue()) -
                        (ptC.getLatitudeValue() - ptB.getLatitudeValue()) * (ptC.getLongitude() - ptD.getLongitude())) < 0;
        // 判断 C D是否在AB两侧
        boolean cp2 = ((ptA.getLongitude() - ptC.getLongitude()) * (ptA.getLatitudeValue() - ptB.getLatitudeValue()) -
                (ptA.getLatitudeValue() - ptC.getLatitudeValue()) * (ptA.getLongitude() - ptB.getLongitude())) *
                ((ptA.getLongitude() - ptD.getLongitude()) * (ptA.getLatitudeValue() - ptB.getLatitudeValue()) -
                        (ptA.getLatitudeValue() - ptD.getLatitudeValue()) * (ptA.getLongitude() - ptB.getLongitude())) < 0;
        // Both products must be strictly negative, so segments that only touch at an end or lie on
        // one line are not reported as crossing.
        return cp1 && cp2;
    }

    /* ------------------------------------------------------------------------------------
     *   private methods
     * ---------------------------------------------------------------------------------- */
    private static final double distanceToSegment(final double x, final double y, final double x1, final double y1, final double x2, final double y2) {

        // dot/sq is where the point projects onto the segment: at or below 0 the first end is
        // nearest, at or above sq the second end, otherwise the foot of the perpendicular. For
        // point (1,1) and segment (0,0)-(2,0): dot 2, sq 4, r 0.5, foot (1,0), distance 1. A
        // zero-length segment gives dot 0 and takes the first branch, so sq is never used as a
        // divisor.
        final double A = x2 - x1;
        final double B = x - x1;
        final double C = y2 - y1;
        final double D = y - y1;

        final double dot = A * B + C * D;
        if (dot <= 0) {
            return Math.sqrt(B * B + D * D);
        }

        final double sq = A * A + C * C;
        if (dot >= sq) {
            final double dx = x - x2;
            final double dy = y - y2;
            return Math.sqrt(dx * dx + dy * dy);
        }

        final double r = dot / sq;
        final double dx = x - (x1 + A * r);
        final double dy = y - (y1 + C * r);
        return Math.sqrt(dx * dx + dy * dy);
    }


    /**
     * Shifts the point north by radius metres, converting to degrees with an earth radius of
     * 6372814 m, and keeps the longitude.
     */
    private static final GeoPoint offsetPoint(GeoPoint point, final double radius) {
        double lat = point.getLatitude();
        final double newLat = lat + radius / 6372814.0 * 180.0 / Math.PI;//纬度
        double lon = point.getLongitudeValue();
        return new GeoPoint(newLat, lon);
    }

    private static final double min(double lhs, double rhs) {
        return lhs < rhs ? lhs : rhs;
    }

    private static final double max(double lhs, double rhs) {
        return lhs > rhs ? lhs : rhs;
    }
}
