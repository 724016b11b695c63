/*
 * isEnabled mirrors AppEnvironment.debugEnabled; isActive returns a public static field that
 * starts true and that any code may reassign.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public final class FeatureFlags2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean active;

    static {
        com.meituan.android.paladin.a.c(140855820063348341L);
        active = true;
    }

    public static boolean isEnabled() {
        return AppEnvironment.debugEnabled;
    }

    public static boolean isActive() {
        return active;
    }
}
