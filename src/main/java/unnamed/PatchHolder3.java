/*
 * Adds to FlatTable only a static redirect field and a static registration call.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public final class PatchHolder3 extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.record(-6150776299691820787L);
    }
}
