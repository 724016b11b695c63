/*
 * Moves a map marker along a route: each segment's endpoints are projected to Web Mercator world
 * meters, interpolated linearly in that plane by a ValueAnimator, and projected back to latitude
 * and longitude for the marker on every frame. The constructor builds one animator per segment and
 * chains them in list order inside animatorSet; nothing here starts the set. The projection and
 * distance helpers are static and used by every segment.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.lib.map.view.map.MsiMapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class MarkerRouteAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinkedList<Segment2> segments;
    public Marker marker;
    public AnimatorSet animatorSet;

    static {
        Paladin.record(6699823887785246656L);
    }

    /**
     * One leg of the route: endpoints in degrees and duration in milliseconds, as handed to
     * setDuration.
     */
    public static class Segment2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public double startLng;
        public double startLat;
        public double endLat;
        public double endLng;
        public int duration;
        public float speed;
    }




    public MarkerRouteAnimator(LinkedList<Segment2> segments, Marker marker, MsiMapView mapView) {
        Object[] objArr = {segments, marker, mapView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10440303)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10440303);
            return;
        }
        this.segments = segments;
        this.marker = marker;
        buildAnimators();
    }


    // Web Mercator world coordinates, scaled by the equator length in meters
    public static GeoPoint toWorldPoint(LatLng coord) {
        Object[] objArr = {coord};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15937433)) {
            return (GeoPoint) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15937433);
        }
        // Maps longitude -180..180 onto 0..1; for example 0 gives 0.5.
        double x = coord.longitude / 360 + 0.5;
        // Despite its name this holds the sine of the latitude.
        double latRadians = Math.sin(Math.toRadians(coord.latitude));
        double y;
        // At the poles the logarithm below would divide by zero or take the log of zero, so a
        // fixed value is used instead.
        if (latRadians == 1) {
            y = 37.42994775023705;
        } else if (latRadians == -1) {
            y = -37.42994775023705;
        } else {
            y = Math.log((1 + latRadians) / (1 - latRadians));
        }
        double x1 = 4.007501668557849E07 * x;
        // Flips and rescales so north gives smaller y; the point (0, 0) gives y 0, then 0.5, so
        // both world coordinates come out near 20037508.
        double y1 = y * 0.5 / (-Math.PI * 2) + 0.5;
        y1 = 4.007501668557849E07 * y1;
        return new GeoPoint(x1, y1);
    }


    // great-circle distance in meters, from the chord between both points on the unit sphere
    public static double greatCircleDistance(LatLng start, LatLng stop) {
        Object[] objArr = {start, stop};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15292847)) {
            return (Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15292847);
        }
        double sinStartLng = Math.sin(start.longitude * 0.01745329251994329);
        double sinStartLat = Math.sin(start.latitude * 0.01745329251994329);
        double cosStartLng = Math.cos(start.longitude * 0.01745329251994329);
        double cosStartLat = Math.cos(start.latitude * 0.01745329251994329);
        double sinStopLng = Math.sin(stop.longitude * 0.01745329251994329);
        double sinStopLat = Math.sin(stop.latitude * 0.01745329251994329);
        double cosStopLng = Math.cos(stop.longitude * 0.01745329251994329);
        double cosStopLat = Math.cos(stop.latitude * 0.01745329251994329);

        double[] nvector0 = new double[]{
                cosStartLng * cosStartLat,
                sinStartLng * cosStartLat,
                sinStartLat
        };

        double[] nvector1 = new double[]{
                cosStopLng * cosStopLat,
                sinStopLng * cosStopLat,
                sinStopLat
        };
        // Chord length between the two unit vectors; identical points give 0 and so a distance of
        // 0.
        double distance = Math.sqrt(
                (nvector0[0] - nvector1[0]) * (nvector0[0] - nvector1[0]) +
                        (nvector0[1] - nvector1[1]) * (nvector0[1] - nvector1[1]) +
                        (nvector0[2] - nvector1[2]) * (nvector0[2] - nvector1[2])
        );
        return Math.asin(distance / 2.0) * 1.27420015798544E07;
    }


    private void buildAnimators() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1269862)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1269862);
            return;
        }
        // playSequentially runs the segment animators one after another in list order.
        animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        for (Segment2 segment : segments) {
            animatorList.add(createSegmentAnimator(segment));
        }
        animatorSet.playSequentially(animatorList);
    }

    private ValueAnimator createSegmentAnimator(Segment2 segment) {
        Object[] objArr = {segment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5521559)) {
            return (ValueAnimator) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5521559);
        }

        LatLng start = new LatLng(segment.startLat, segment.startLng);
        LatLng end = new LatLng(segment.endLat, segment.endLng);

        final GeoPoint startPoint = toWorldPoint(start);
        final GeoPoint endPoint = toWorldPoint(end);

        final double[] distance = new double[1];
        double totalDistance = 0;
        // The loop body runs exactly once, so totalDistance equals distance[0] and the duration
        // below reduces to segment.duration.
        for (int i = 0; i <= 0; i++) {
            distance[0] = greatCircleDistance(start, end);
            totalDistance += distance[0];
        }
        final ValueAnimator animator = new ValueAnimator();
        // When both endpoints coincide this is 0 divided by 0, a NaN that the cast turns into 0
        // milliseconds.
        animator.setDuration((long) (segment.duration * distance[0] / totalDistance));
        animator.setInterpolator(new LinearInterpolator());
        // With a single value the animator runs from 0 to the segment length in meters, so a
        // divided by distance[0] in the listener is the fraction travelled.
        animator.setFloatValues((float) distance[0]);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Skips identical endpoints, which also keeps the division by a zero distance from
                // running.
                if (startPoint.equals(endPoint)) {
                    return;
                }
                // Example: for a 1000 meter leg at animated value 250, the marker sits a quarter
                // of the way between the projected endpoints.
                double a = Double.parseDouble(String.valueOf(animation.getAnimatedValue()));
                double p0 = startPoint.latitude + ((endPoint.latitude - startPoint.latitude) * a / distance[0]);
                double p1 = startPoint.longitude + ((endPoint.longitude - startPoint.longitude) * a / distance[0]);

                // Reads the marker through the outer instance on every frame.
                Marker marker = getMarker(MarkerRouteAnimator.this);
                if (marker != null) {
                    GeoPoint geoPoint = new GeoPoint(p0, p1);
                    // Inverse of toWorldPoint: the latitude field is read as world x and the
                    // longitude field as world y, matching the order p0, p1 was built in.
                    double y1 = 0.5 - geoPoint.longitude / 4.007501668557849E07;
                    y1 = 90.0 - Math.toDegrees(Math.atan(Math.exp(-y1 * 2 * Math.PI)) * 2);
                    LatLng latLng = new LatLng(y1, (geoPoint.latitude / 4.007501668557849E07 - 0.5) * 360);
                    marker.setPosition(latLng);
                }
            }
        });
        return animator;
    }

    public static Marker getMarker(MarkerRouteAnimator animator) {
        return animator.marker;
    }

}
