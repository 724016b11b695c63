/*
 * Two lenient string helpers: one parses a long and falls back to zero, and the other treats
 * several placeholder strings as empty.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ValueUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * null, "", "12a" and out-of-range input all return 0, so a result of 0 cannot be told apart
     * from the input "0".
     */
    public static long parseLongOrZero(String value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = ValueUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12631956)) {
            return (Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12631956);
        }
        try {
            return Long.parseLong(value);
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Matches exactly: "00" or " 0" are not treated as empty.
     */
    public static boolean isEmptyValue(String value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = ValueUtils.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14095428) ? (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14095428) : TextUtils.isEmpty(value) || "0".equals(value) || "-1".equals(value) || "null".equals(value);
    }

    static {
        com.meituan.android.paladin.a.c(548009235774891614L);
    }
}
