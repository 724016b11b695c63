/*
 * Implements ILogger with a print method that ignores its string unless the patch proxy takes the
 * call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogPrinter2 implements ILogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void print(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect paladin_PatchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, paladin_PatchRedirect, 11812239)) {
            // No return follows, but nothing comes after it, so print ends here either way.
            PatchProxy.accessDispatch(objArr, this, paladin_PatchRedirect, 11812239);
        }
    }

    static {
        com.meituan.android.paladin.a.c(-462389597970246260L);
    }
}
