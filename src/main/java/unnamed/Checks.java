/*
 * Checks a value for null, with a severity that depends on the runtime. checkNotNull returns
 * quietly for a non-null object. For null it asks isStrictMode, which reads MachService's debug
 * flag, and then either throws or sends the message to ErrorReporter. failWith goes through the
 * same path on purpose.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Checks {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1336578115664815275L);
    }

    // Throws for a null object only in debug mode; otherwise the message is reported.
    public static void checkNotNull(Object obj, String str) {
        Object[] objArr = {obj, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy has a replacement registered under this id, that replacement runs and none
        // of the checks below happen.
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 7105971)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 7105971);
        } else if (obj != null) {
            return;
        } else if (!isStrictMode()) {
            ErrorReporter.report(str);
        } else {
            throw new IllegalArgumentException(str);
        }
    }

    private static boolean isStrictMode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 13761374)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 13761374)).booleanValue();
        }
        // When debug mode is off, a null argument costs only a report and execution continues
        // after the call.
        return MachService.getInstance().isDebugMode();
    }

    public static void failWith(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 11155371)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 11155371);
        } else {
            // Passing null forces the failure branch of checkNotNull, so this throws in debug mode
            // and reports otherwise.
            checkNotNull((Object) null, str);
        }
    }
}
