/*
 * Holds only a static patch redirect field and a static initializer.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchHolder5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4222348091027238463L);
    }
}
