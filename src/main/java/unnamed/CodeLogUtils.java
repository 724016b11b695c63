/*
 * Static logging entry point. Unless PatchProxy handles the call, its body passes the value of
 * NovaCodeLog.c() to CodeLogChecks.check.
 */
package unnamed;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CodeLogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(270590968768638205L);
    }

    /**
     * Static, so PatchProxy is queried with a null target instead of an instance.
     */
    public static void logMessage(String moduleId, String message) {
        Object[] args = {moduleId, message};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5153799)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5153799);
            return;
        }
        CodeLogChecks.check(NovaCodeLog.c());
    }
}
