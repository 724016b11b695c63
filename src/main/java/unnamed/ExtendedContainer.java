/*
 * Subclass of FlatTable that adds only the PatchProxy redirect field and a static initializer.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public final class ExtendedContainer extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-36050849039029750L);
    }
}
