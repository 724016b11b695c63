/*
 * Compares dotted version strings segment by segment and returns a negative, zero or positive int,
 * with null ordered before any string.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VersionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2821495199972304163L);
    }

    public static int compareVersions(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = VersionUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12150966)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12150966)).intValue();
        }
        if (str == null && str2 == null) {
            return 0;
        }
        if (str == null) {
            return -1;
        }
        if (str2 == null) {
            return 1;
        }
        String[] split = str.split("\\.");
        String[] split2 = str2.split("\\.");
        int i = 0;
        int min = Math.min(split.length, split2.length);
        int i2 = 0;
        // A longer segment counts as larger; equal-length segments compare lexicographically.
        while (i < min) {
            // Example: "1.10" against "1.9" gives 2 - 1 = 1 at index 1, so "1.10" is larger; "01"
            // against "1" likewise ranks "01" larger. The result is a raw difference, not clamped
            // to -1, 0 or 1.
            int length = split[i].length() - split2[i].length();
            i2 = length == 0 ? split[i].compareTo(split2[i]) : length;
            if (i2 != 0) {
                break;
            }
            i++;
        }
        // When all shared segments match, the version with more segments wins: "1.2" against
        // "1.2.0" gives 2 - 3 = -1.
        return i2 == 0 ? split.length - split2.length : i2;
    }
}
