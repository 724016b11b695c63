/*
 * Writes a tagged warning line to Logan and swallows any failure, so logging never throws to
 * callers.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoganLogger {
    static {
        com.meituan.android.paladin.a.c(-4576044269842531200L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;


    public static void log(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4450755)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4450755);
            return;
        }
        try {
            // A fixed tag is prefixed to every message, so these entries can be picked out of the
            // log.
            Logan.w("ptcommonim-logan-tag--" + message, 47);
        } catch (Throwable ignored) {

        }
    }
}
