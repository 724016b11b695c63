/*
 * Reports a boolean stored under is_rc_status in a private SharedPreferences file, reading it
 * lazily and caching it in static fields. The app context comes from AppContextHolder on first use
 * and is kept in appContext.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RcStatusStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context appContext;
    public static boolean enabled;
    public static boolean needsLoad;
    public static String prefsName;

    static {
        com.meituan.android.paladin.a.c(-5583770339976657442L);
        // Stays true until a read succeeds, and enabled stays false until then.
        needsLoad = true;
        enabled = false;
        prefsName = "com.dianping.yongdao.sp";
    }

    public static boolean isRcEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12060633)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12060633)).booleanValue();
        }
        // If no context is available yet, nothing is read and needsLoad stays true. The call then
        // returns the current cached value, initially false, and a later call tries the read
        // again.
        if (appContext == null) {
            appContext = AppContextHolder.getAppContext();
        }
        Context context = appContext;
        // The stored flag is read only once; later calls return the cached value
        if (context != null && needsLoad) {
            enabled = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean("is_rc_status", false);
            needsLoad = false;
        }
        return enabled;
    }
}
