/*
 * Holds one global switch, enabled, which starts false until other code sets it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class AppFlags {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean enabled;

    static {
        com.meituan.android.paladin.a.c(3920752035418007320L);
        enabled = false;
    }

    public AppFlags() {
    }
}
