/*
 * Sends log lines to Logan from a Jarvis background executor. logDebug and logInfo, and the info,
 * debug and error wrappers built on them, write unless disabled is set. logLocal writes nothing.
 * Every method first checks PatchProxy for a registered patch.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

public class ElsaRemoteLog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * writeToLogan builds its tag from a fixed "Elsa_" rather than from this field, so changing it
     * does not change the tag Logan receives.
     */
    public static String tagPrefix;
    /**
     * Only logDebug and logInfo check this. A direct call to writeToLogan writes regardless.
     */
    public static boolean disabled;

    static {
        com.meituan.android.paladin.a.c(-6721160120262981638L);
        tagPrefix = "Elsa_";
        disabled = false;
    }

    public static void logDebug(final String str, final String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = ElsaRemoteLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8455639)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8455639);
            return;
        }
        String format = String.format("%s%s", tagPrefix, str);
        if (!disabled) {
            String str3 = format + "_logon";
            // The raw tag is passed on, and writeToLogan adds the prefix itself.
            writeToLogan(str, str2);
        }
    }

    public static void logInfo(final String str, final String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = ElsaRemoteLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1054589)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1054589);
            return;
        }
        String format = String.format("%s%s", tagPrefix, str);
        if (!disabled) {
            String str3 = format + "_logon";
            writeToLogan(str, str2);
        }
    }

    /** Same as logInfo. */
    public static void info(String tag, String message) {
        logInfo(tag, message);
    }

    /** Same as logDebug. */
    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    /** An error line; like logInfo it is written unless disabled. */
    public static void error(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logLocal(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = ElsaRemoteLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7885461)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7885461);
            return;
        }
        String.format("%s%s", tagPrefix, str);
    }

    /**
     * Returns at once. The write happens later on a pooled thread, so lines from separate calls
     * may be stored in any order the executor runs them.
     */
    public static void writeToLogan(final String str, final String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = ElsaRemoteLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6891749)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6891749);
        } else {
            Jarvis.obtainExecutor().execute(new Runnable() {
                public void run() {
                    // The message comes first, then a fixed log type, then a one-element tag array
                    // holding the prefixed tag.
                    Logan.w(str2, 3, new String[]{"Elsa_" + str});
                }
            });
        }
    }
}
