/*
 * Holds a process-wide on/off flag, off by default, that any thread can read or change. Being
 * volatile, a change shows up in other threads at once.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class FeatureSwitch6 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6680210579415097821L);
    }

    public static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void disable() {
        enabled = false;
    }

    public static void enable() {
        enabled = true;
    }
}
