/*
 * Implements KiteflyReporter by routing each callback to a logging backend. Log records and named
 * events go to Babel.logRT, throwables go to CrashReporter.reportCrash, and detail lines go to
 * Logan.w. Each method skips its body when PatchProxy dispatches the call.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class LogAdapter2 implements KiteflyReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1589107795071037626L);
    }

    @Override
    public void onLog(Log log) {
        Object[] objArr = {log};
        ChangeQuickRedirect changeQuickRedirect = LogAdapter2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4301294)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4301294);
        } else {
            Babel.logRT(log);
        }
    }

    @Override
    public void onError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = LogAdapter2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 418422)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 418422);
            return;
        }
        // Anything thrown while reporting is swallowed, so a failure in the crash path never
        // propagates back to whoever called onError.
        try {
            // Only the throwable varies; the other three arguments are fixed for every report.
            CrashReporter.reportCrash(th, 1, ActivityMonitor2.emptyString, false);
        } catch (Throwable unused) {
        }
    }

    @Override
    public void onEvent(String str, Map<String, Object> map) {
        Object[] objArr = {str, map};
        ChangeQuickRedirect changeQuickRedirect = LogAdapter2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1190956)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1190956);
        } else {
            // The event name and map pass through unchanged, with null in the middle parameter.
            Babel.logRT(str, null, map);
        }
    }

    @Override
    public void onDetails(String str, int i, String[] strArr) {
        Object[] objArr = {str, Integer.valueOf(i), strArr};
        ChangeQuickRedirect changeQuickRedirect = LogAdapter2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1532188)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1532188);
        } else {
            // Tag, level integer and message array are forwarded as given.
            Logan.w(str, i, strArr);
        }
    }
}
