/*
 * Mutable holder for three ints, assigned in constructor-argument order to first, second and
 * third.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IntTriple {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int first;
    public int second;
    public int third;

    static {
        com.meituan.android.paladin.a.c(-1944238053370415968L);
    }

    public IntTriple(int i, int p, int m) {
        Object[] objArr = {new Integer(i), new Integer(p), new Integer(m)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7539258)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7539258);
            // Returning here skips the assignments, so a patched construction leaves all three
            // fields at their default of zero.
            return;
        }
        this.first = i;
        this.second = p;
        this.third = m;
    }
}
