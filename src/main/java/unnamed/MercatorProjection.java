/*
 * Converts between latitude/longitude and planar points with the spherical Mercator formulas,
 * scaled so the whole world fits a square of side worldSize. toPoint and toLatLng invert each
 * other, and world is a shared instance with a fixed size.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.PointD;

public class MercatorProjection {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final MercatorProjection world;
    public double worldSize;

    static {
        com.meituan.android.paladin.a.c(1101390354139333911L);
        world = new MercatorProjection(4.0074155889191404E7d);
    }

    public MercatorProjection(double worldSize) {
        Object[] obj = new Object[]{new Double(worldSize)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 6480868)) {
            PatchProxy.accessDispatch(obj, this, redirect, 6480868);
        } else {
            this.worldSize = worldSize;
        }
    }

    public LatLng toLatLng(PointD pointD) {
        Object[] obj = new Object[]{pointD};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 12008552)) {
            return (LatLng) PatchProxy.accessDispatch(obj, this, redirect, 12008552);
        } else if (pointD == null) {
            return null;
        } else {
            // Example: the point (size / 2, size / 2) gives exp(0) = 1 and atan(1) * 2 = 90
            // degrees, so latitude 0 and longitude 0.
            double x = pointD.x;
            double y = pointD.y;
            double size = this.worldSize;
            // Inverse Web Mercator: y grows downwards, the world spans [0, size] on both axes
            return new LatLng(90.0d - Math.toDegrees(Math.atan(Math.exp(-(0.5d - (y / size)) * 2.0d * 3.141592653589793d)) * 2.0d), ((x / size) - 0.5d) * 360.0d);
        }
    }

    public PointD toPoint(LatLng latLng) {
        Object[] obj = new Object[]{latLng};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 11127640)) {
            return (PointD) PatchProxy.accessDispatch(obj, this, redirect, 11127640);
        } else if (latLng == null) {
            return null;
        } else {
            // Longitude -180..180 maps linearly to 0..worldSize, so longitude 0 lands on worldSize
            // / 2.
            double x = ((latLng.longitude / 360.0d) + 0.5d) * this.worldSize;
            double sin = Math.sin(Math.toRadians(latLng.latitude));
            // The log term is the Mercator stretch of the latitude, and dividing by -2π sends
            // north to smaller y. Latitude 0 gives y = worldSize / 2, while latitude ±90 makes the
            // log infinite.
            return new PointD(x, (((Math.log((sin + 1.0d) / (1.0d - sin)) * 0.5d) / -6.283185307179586d) + 0.5d) * this.worldSize);
        }
    }
}
