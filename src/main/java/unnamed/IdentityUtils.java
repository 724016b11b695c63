/*
 * Holds a single static method, identity, which returns its int argument unchanged.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class IdentityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5287880144191976089L);
    }

    public static int identity(int w) {
        return w;
    }
}
