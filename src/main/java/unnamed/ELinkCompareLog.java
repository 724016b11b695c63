/*
 * Static logging helpers that send throwable messages to NovaCodeLog under the "ELink_Compare_Log"
 * tag. Stack traces are printed only when Environments reports a debug build, and isDebug is the
 * single place that reads that flag.
 */
package unnamed;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ELinkCompareLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2181666903614872083L);
    }

    public static void logThrowable(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4353329)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4353329);
            return;
        }
        // Placeholder text logged when no throwable is given. A throwable with a null message is
        // logged as "null" by String.format.
        String logContent = "空";
        if (throwable != null) {
            logContent = throwable.getMessage();
        }
        NovaCodeLog.b(ELinkCompareLog.class, "ELink_Compare_Log", String.format("Elink - Compare - throwable:%s ", logContent));
        // The message is logged in every build, while the stack trace goes to standard error only
        // in debug builds.
        if (throwable != null && isDebug()){
            throwable.printStackTrace();
        }
    }

    public static void logMessage(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7874840)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7874840);
            return;
        }
        isDebug();
    }

    public static boolean isDebug(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5530011)) {
            return (boolean)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5530011);
        }
        // The result comes straight from the MRN Environments debug flag.
        return Environments.getDebug();
    }
}
