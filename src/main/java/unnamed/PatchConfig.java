/*
 * Declares a static PatchProxy hook and runs one static call when loaded.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchConfig {
    static {
        com.meituan.android.paladin.a.c(4620997617473486782L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
