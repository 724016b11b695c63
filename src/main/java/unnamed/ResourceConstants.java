/*
 * Holds only a static redirect field and a static initializer call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class ResourceConstants {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(955272435433244608L);
    }
}
