/*
 * Converts between a LatLngPoint and a "longitude,latitude" string; each direction returns null
 * for null or empty input.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.search.core.LatLngPoint;

import java.util.Locale;

public class LatLngUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1232261353375966837L);
    }

    public static String latLngToString(LatLngPoint latLngPoint) {
        Object[] objArr = {latLngPoint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7591757)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7591757);
        } else if (latLngPoint == null) {
            return null;
        } else {
            // Locale.US keeps '.' as the decimal separator so parseLatLng can read the text back.
            // %f prints six decimals, so lon 116.4, lat 39.9 becomes "116.400000,39.900000" and
            // finer digits are lost.
            return String.format(Locale.US, "%f,%f", Double.valueOf(latLngPoint.getLongitude()), Double.valueOf(latLngPoint.getLatitude()));
        }
    }

    public static LatLngPoint parseLatLng(String str) {
        LatLngPoint latLngPoint;
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3024527)) {
            return (LatLngPoint) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3024527);
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            // Only the first two fields are read and any extra fields are ignored; a missing
            // second field throws IndexOutOfBoundsException, which is caught below.
            String[] split = str.split(",");
            try {
                double parseDouble = Double.parseDouble(split[0]);
                double parseDouble2 = Double.parseDouble(split[1]);
                // NaN fails both comparisons, so "NaN,1" gives null, just like an out-of-range
                // value such as "181,0".
                if (Math.abs(parseDouble) <= 180.0d && Math.abs(parseDouble2) <= 90.0d) {
                    // The constructor takes latitude first, the reverse of the string order.
                    latLngPoint = new LatLngPoint(parseDouble2, parseDouble);
                    return latLngPoint;
                }
                return null;
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                e.printStackTrace();
                latLngPoint = null;
            }
            return latLngPoint;
        }
    }
}
