/*
 * Holds a single helper that returns its int argument unchanged; for example, 7 gives 7.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class IntUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7411606305356517284L);
    }

    public static int identity(final int value) {
        return value;
    }
}
