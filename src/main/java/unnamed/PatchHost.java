/*
 * Holds a static ChangeQuickRedirect field plus one static initializer call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchHost {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3444826257225082212L);
    }
}
