/*
 * Mutable box around one int, readable through the public field or getValue.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IntHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int value;

    static {
        com.meituan.android.paladin.a.c(7673831887557035791L);
    }

    public IntHolder(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch handles the constructor, this body, including the assignment, is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15195246)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15195246);
        } else {
            this.value = i;
        }
    }

    public int getValue() {
        return this.value;
    }
}
