/*
 * Class with no members besides the patch redirect field; loading it runs its static initializer.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PaladinBootstrap {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2754686721945549992L);
    }
}
