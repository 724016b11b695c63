/*
 * Lenient numeric helpers that turn null, empty or malformed text into 0 instead of throwing, plus
 * a random draw that returns true with a given probability. Each method first lets PatchProxy take
 * over the call when a patch for it is registered.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;

public class ParseUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-488677577492216657L);
    }

    public static float parseFloat(String value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = ParseUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2606543)) {
            return (Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2606543);
        }
        // TextUtils.isEmpty covers both null and "", so these inputs return 0 quietly, with no
        // stack trace.
        if (TextUtils.isEmpty(value)) {
            return 0.0f;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            // Malformed text such as "abc" prints a stack trace and yields 0.
            e.printStackTrace();
            return 0.0f;
        }
    }

    public static int parseInt(String value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = ParseUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 273057)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 273057);
        }
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Only whole numbers parse; "1.5" or "12a" land in the catch and give 0.
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean hitByRate(float rate) {
        Object[] objArr = {new Float(rate)};
        ChangeQuickRedirect changeQuickRedirect = ParseUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2453129)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2453129);
        }
        // randomInt is uniform over 0..999999, so rate 0.25 hits when it falls below 250000, about
        // one call in four. A rate of 0 or less never hits, and a rate of 1 or more always does.
        int randomInt = new Random().nextInt(1000000);
        return randomInt < rate * 1000000;
    }
}
