/*
 * Reports heap figures taken from the Java runtime. When the class loads, it tries to fetch the
 * default ActivityManagerNative object by reflection and keeps it in a public static field. The
 * three getters share no state with that field. Every getter first asks the patch proxy whether to
 * dispatch.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class MemoryUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Object activityManager;

    static {
        com.meituan.android.paladin.a.c(5444846732196158733L);
        // The field is set to null first, so a failed lookup leaves it null and not unset.
        activityManager = null;
        try {
            Class<?> clazz = Class.forName("android.app.ActivityManagerNative");
            Method method = clazz.getDeclaredMethod("getDefault");
            // Any exception from the reflective lookup is swallowed, so loading the class never
            // fails because of it.
            activityManager = method.invoke(null);
        } catch (Exception ignore) {
        }
    }

    public static long getAvailableMemory() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MemoryUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 10611704)) {
            return (Long) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 10611704);
        }
        // Both getMaxMemoryLimit and getMaxMemory return Runtime.maxMemory, so the first two terms
        // cancel out. For example, with a 256 MB maximum and 10 MB free, the result is 256 - 256 +
        // 10 = 10 MB.
        return getMaxMemoryLimit() - getMaxMemory() + Runtime.getRuntime().freeMemory();
    }

    public static long getMaxMemory() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MemoryUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 9125112)) {
            return (Long) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 9125112);
        }
        return Runtime.getRuntime().maxMemory();
    }

    public static long getMaxMemoryLimit() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MemoryUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 9001619)) {
            return (Long) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 9001619);
        }
        return Runtime.getRuntime().maxMemory();
    }
}
