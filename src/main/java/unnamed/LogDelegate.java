/*
 * Adapts the Logger4 interface to Logger22 by passing each tag and message with a "%s %s" pattern
 * to one of Logger22's format methods. The level methods do not map to same-named targets: error
 * goes to debugWithFormat and info goes to warnFormat.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogDelegate implements Logger4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-15109898270470888L);
    }

    @Override
    public void debug(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this method, the call is dispatched to the patch and
        // nothing is logged here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7611958)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7611958);
        } else {
            // With this pattern, tag "Net" and message "timeout" are passed to be joined as "Net
            // timeout".
            Logger22.debugFormat("%s %s", str, str2);
        }
    }

    @Override
    public void error(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10244689)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10244689);
        } else {
            Logger22.debugWithFormat("%s %s", str, str2);
        }
    }

    @Override
    public void info(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16029292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16029292);
        } else {
            Logger22.warnFormat("%s %s", str, str2);
        }
    }
}
