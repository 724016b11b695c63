/*
 * Holds only the static redirect field and a static initializer call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PaladinInit {
    static {
        com.meituan.android.paladin.a.c(471458399999410437L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
