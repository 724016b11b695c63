/*
 * Two logging paths with different gating: log always sends its message to a tagged log writer
 * under the tag "debuglog", while debug writes to Android logcat only while the flag set through
 * setEnabled is on.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2468915023480110153L);
    }

    public static void log(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = DebugLog.changeQuickRedirect;
        // When PatchProxy.isSupport reports a patch for this call, the patched code runs through
        // accessDispatch and the normal write below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12458349)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12458349);
        } else {
            LogUtils8.writeLoganTagged("debuglog", str);
        }
    }

    /**
     * Volatile so that a change made by setEnabled on one thread is seen by debug on another; it
     * starts false, so debug output is off until it is turned on.
     */
    private static volatile boolean enabled;

    /** Whether debug lines are written; off unless turned on. */
    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** A debug line under the tag, written while debug logging is on. */
    public static void debug(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null" before it is passed to
            // Log.d.
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }
}
