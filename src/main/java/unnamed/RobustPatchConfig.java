/*
 * Holds only a patch redirect field and a static initializer call, with no methods.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class RobustPatchConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8513842957951817028L);
    }
}
