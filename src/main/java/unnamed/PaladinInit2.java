/*
 * Holds only a Robust redirect field and a paladin call made at class load.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PaladinInit2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1520722719838854006L);
    }
}
