/*
 * Holds only a static ChangeQuickRedirect field and makes one static initializer call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchHolder4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3691471418789704494L);
    }
}
