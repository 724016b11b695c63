/*
 * Converts wall-clock milliseconds to the elapsed-realtime base and recognises strings shaped like
 * millisecond timestamps. The conversion uses one offset captured when the class loads.
 */
package unnamed;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long offset;

    static {
        com.meituan.android.paladin.a.c(1930293273051862542L);
        // Offset is elapsed minus wall clock at load, e.g. elapsed 5,000 and wall 1,000,000 give
        // -995,000; it is never refreshed, so later wall-clock changes skew conversions.
        offset = SystemClock.elapsedRealtime() - System.currentTimeMillis();
    }

    private static boolean isDigits(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6910077)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6910077)).booleanValue();
        }
        // Character.isDigit accepts any Unicode digit, and an empty string returns true, so
        // callers must check length themselves.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static long toElapsedTime(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Continuing the example, a wall time of 1,002,000 maps to 7,000.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 357948) ? ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 357948)).longValue() : j + offset;
    }

    public static boolean isTimestamp(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7389552)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7389552)).booleanValue();
        }
        // Null, any length other than 13, or a non-digit gives false; the null check must come
        // before isDigits, which would throw on null.
        if (str == null || str.length() != 13 || !isDigits(str)) {
            return false;
        }
        return true;
    }
}
