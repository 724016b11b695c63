/*
 * Holds a latitude and longitude pair of doubles, with equals and hashCode that agree, negative
 * zero included.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GeoPoint {
    public static ChangeQuickRedirect changeQuickRedirect;
    public double latitude;
    public double longitude;

    static {
        com.meituan.android.paladin.a.c(-3565911257448541038L);
    }

    /**
     * When PatchProxy.isSupport reports a redirect for this id, accessDispatch runs instead, and
     * the two fields are assigned only in the else branch.
     */
    public GeoPoint(double latitude, double longitude) {
        Object[] args = new Object[2];
        args[0] = Double.valueOf(latitude);
        args[1] = Double.valueOf(longitude);

        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14526712)) {
            PatchProxy.accessDispatch(args, this, redirect, 14526712);
        } else {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8009631)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 8009631)).booleanValue();
        }
        if (!(obj instanceof GeoPoint)) {
            return false;
        }

        GeoPoint geoPoint = (GeoPoint) obj;
        // Each ternary yields 0 only when the two values compare equal with ==, so -0.0 equals 0.0
        // and NaN equals nothing, not even itself; e.g. (1.5, 2.0) against (1.5, 2.0) gives 0 and
        // 0, so true.
        return ((this.latitude > geoPoint.latitude ? 1 : (this.latitude == geoPoint.latitude ? 0 : -1)) == 0 && (this.longitude > geoPoint.longitude ? 1 : (this.longitude == geoPoint.longitude ? 0 : -1)) == 0);
    }

    /**
     * Adding 0.0 turns -0.0 into 0.0, so points that are equal above share a hash.
     */
    @Override
    public final int hashCode() {
        long lat = Double.doubleToLongBits(this.latitude + 0.0d);
        long lng = Double.doubleToLongBits(this.longitude + 0.0d);
        // XOR of the high 32 bits into the low ones keeps both halves of each bit pattern in the
        // int hash.
        int result = (int) (lat ^ (lat >>> 32));
        return 31 * result + (int) (lng ^ (lng >>> 32));
    }
}
