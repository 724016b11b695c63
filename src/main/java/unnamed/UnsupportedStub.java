/*
 * Offers one operation that throws a RuntimeException unless a patch is registered for it; when
 * one is, the patch runs and this code throws nothing.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnsupportedStub {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5008072149302649234L);
    }

    public static void unsupportedOperation() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UnsupportedStub.changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, changeQuickRedirect, 15628405)) {
            throw new RuntimeException();
        }
        PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15628405);
    }

}
