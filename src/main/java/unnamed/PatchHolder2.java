/*
 * Holds only the static changeQuickRedirect field and a static initializer call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchHolder2 {

    static {
        com.meituan.android.paladin.a.c(-5516744758912562784L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
