/*
 * Specialises BaseHolder to HolderItem and adds no fields or methods beyond the patch hook.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class ItemHolder3 extends BaseHolder<HolderItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1807172409165148143L);
    }
}
