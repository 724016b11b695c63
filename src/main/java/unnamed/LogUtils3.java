/*
 * Sends a warning string to Logan's w call with a fixed type of 4, unless a patch registered with
 * PatchProxy takes the call instead.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8807553969024884476L);
    }

    /**
     * Static only; the string is passed through unchanged, with no null or length check.
     */
    public static void logWarning(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6969558)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6969558);
        } else {
            Logan.w(str, 4);
        }
    }
}
