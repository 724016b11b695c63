/*
 * Looks up Android system properties by reflection on android.os.SystemProperties, so the code
 * compiles without that class on the public API.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SystemProps {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4022155392612523474L);
    }

    // Reads a system property through reflection, falling back to the default on any failure.
    public static String getSystemProperty(String key, String defaultValue) {
        Object[] args = {key, defaultValue};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4127698)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 4127698);
        }
        try {
            // get(String, String) is static, hence the null receiver. A missing class or method, a
            // denied access, or an exception inside get all reach the catch below.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }
}
