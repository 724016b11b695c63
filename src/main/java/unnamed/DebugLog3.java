/*
 * Gates five log-level methods behind the shared static flag enabled, which starts false. Each
 * method first offers the call to PatchProxy with its arguments. Otherwise, when enabled is true,
 * it passes the message through nullToString and drops the returned string. On that unpatched path
 * the tag and throwable arguments are never read.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DebugLog3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable, so any caller can switch it on. Turning it on changes only whether
     * nullToString is called.
     */
    public static boolean enabled = false;

    static {
        com.meituan.android.paladin.a.c(-2730259667798321006L);
    }

    // The message is only normalized here; nothing is written out.
    public static void logVerbose(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The patch check comes before the enabled test, so a patch still runs while logging is
        // off.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 867150)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 867150);
        } else if (enabled) {
            nullToString(message);
        }
    }

    /**
     * Returns the text "null" for a null message and the message itself otherwise, so an empty
     * message stays empty; a patch may supply a different result.
     */
    private static String nullToString(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14655557) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14655557) : message == null ? "null" : message;
    }

    /**
     * Follows the same flow as logVerbose: with enabled false, the call does nothing past the
     * patch check.
     */
    public static void logDebug(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11194754)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11194754);
        } else if (enabled) {
            nullToString(message);
        }
    }

    /**
     * The throwable reaches a patch through objArr; the unpatched path never touches it.
     */
    public static void logError(String tag, String message, Throwable throwable) {
        Object[] objArr = {tag, message, throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5540774)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5540774);
        } else if (enabled) {
            nullToString(message);
        }
    }

    /**
     * Follows the same flow as logDebug, under a separate patch id.
     */
    public static void logInfo(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13182816)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13182816);
        } else if (enabled) {
            nullToString(message);
        }
    }

    /**
     * Follows the same flow as logDebug, under a separate patch id.
     */
    public static void logWarn(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4727036)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4727036);
        } else if (enabled) {
            nullToString(message);
        }
    }
}
