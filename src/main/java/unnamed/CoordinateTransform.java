/*
 * Shifts a longitude/latitude pair by an empirical offset. wgs84ToGcj02 evaluates two
 * sine-and-polynomial series at the distance from (105, 35). It then turns those results, in the
 * units of SEMI_MAJOR_AXIS, into degrees using the ellipsoid given by the static constants, which
 * are non-final and read on every call. Each method first passes the call to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports a redirect.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CoordinateTransform {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static double PI;
    public static double SEMI_MAJOR_AXIS;
    public static double ECCENTRICITY_SQUARED;

    static {
        com.meituan.android.paladin.a.c(-5812537932695301349L);
        PI = 3.141592653589793d;
        SEMI_MAJOR_AXIS = 6378245.0d;
        ECCENTRICITY_SQUARED = 0.006693421622965943d;
    }


    /**
     * d is the longitude offset and d2 the latitude offset from the reference point; at (0, 0)
     * every sine and the square root vanish, leaving -100.
     */
    private static double transformLat(double d, double d2) {
        Object[] objArr = {new Double(d), new Double(d2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 14410808)) {
            return ((Double) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 14410808)).doubleValue();
        }
        double d3 = d * 2.0d;
        return -100.0d + d3 + d2 * 3.0d + d2 * 0.2d * d2 + 0.1d * d * d2 + Math.sqrt(Math.abs(d)) * 0.2d
                + (Math.sin(d * 6.0d * PI) * 20.0d + Math.sin(d3 * PI) * 20.0d) * 2.0d / 3.0d
                + (Math.sin(PI * d2) * 20.0d + Math.sin(d2 / 3.0d * PI) * 40.0d) * 2.0d / 3.0d
                + (Math.sin(d2 / 12.0d * PI) * 160.0d + Math.sin(d2 * PI / 30.0d) * 320.0d) * 2.0d / 3.0d;
    }

    /**
     * Same shape as transformLat with its own coefficients; at (0, 0) only the constant 300
     * remains.
     */
    private static double transformLon(double d, double d2) {
        Object[] objArr = {new Double(d), new Double(d2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 10184095)) {
            return ((Double) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 10184095)).doubleValue();
        }
        double d3 = d * 0.1d;
        return d + 300.0d + d2 * 2.0d + d3 * d + d3 * d2 + Math.sqrt(Math.abs(d)) * 0.1d
                + (Math.sin(6.0d * d * PI) * 20.0d + Math.sin(d * 2.0d * PI) * 20.0d) * 2.0d / 3.0d
                + (Math.sin(PI * d) * 20.0d + Math.sin(d / 3.0d * PI) * 40.0d) * 2.0d / 3.0d
                + (Math.sin(d / 12.0d * PI) * 150.0d + Math.sin(d / 30.0d * PI) * 300.0d) * 2.0d / 3.0d;
    }

    // Returns {longitude, latitude} shifted from WGS-84 to GCJ-02.
    public static double[] wgs84ToGcj02(double d, double d2) {
        Object[] objArr = {new Double(d), new Double(d2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 13805514)) {
            return (double[]) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 13805514);
        }
        double[] dArr = new double[2];
        double transformLat = transformLat(d - 105.0d, d2 - 35.0d);
        double transformLon = transformLon(d - 105.0d, d2 - 35.0d);
        // d3 is the latitude in radians and d4 is 1 - e²·sin²(lat), which both curvature radii
        // below share.
        double d3 = (d2 / 180.0d) * PI;
        double sin = Math.sin(d3);
        double d4 = 1.0d - ((ECCENTRICITY_SQUARED * sin) * sin);
        double sqrt = Math.sqrt(d4);
        double d5 = SEMI_MAJOR_AXIS;
        // Divides by the meridian radius a(1-e²)/d4^1.5 (d4*sqrt is d4^1.5) and multiplies by
        // 180/π to get degrees.
        dArr[1] = d2 + ((transformLat * 180.0d) / ((((1.0d - ECCENTRICITY_SQUARED) * d5) / (d4 * sqrt)) * PI));
        // Longitude uses the parallel radius (a/sqrt(d4))·cos(lat), so the same offset spans more
        // degrees at higher latitudes.
        dArr[0] = d + ((transformLon * 180.0d) / (((d5 / sqrt) * Math.cos(d3)) * PI));
        return dArr;
    }
}
