/*
 * Reports a throwable: a PatchProxy redirect, when installed, takes the call instead. Otherwise
 * the stack trace is formatted through android.util.Log, but only after NetworkGlobals reports
 * initialization; before that the call does nothing.
 */
package unnamed;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ErrorLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5297126091100566369L);
    }

    public static void logError(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15714091)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15714091);
        } else if (!NetworkGlobals.isInitialized()) {
        } else {
            Log.getStackTraceString(throwable);
        }
    }
}
