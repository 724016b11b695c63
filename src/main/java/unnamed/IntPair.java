/*
 * Mutable holder for two public ints, set by the constructor and freely reassignable after it. It
 * defines no equality or hashing, so instances compare by identity.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IntPair {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int first;
    public int second;

    static {
        com.meituan.android.paladin.a.c(-3396271530358258126L);
    }

    public IntPair(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 694916)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 694916);
        } else {
            this.first = i;
            this.second = i2;
        }
    }
}
