/*
 * Holds one static boolean switch for the whole process, false when the class loads, read through
 * getEnabled and changed through setEnabled.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class SwitchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean enabled;

    static {
        com.meituan.android.paladin.a.c(1905430933342941787L);
        enabled = false;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
