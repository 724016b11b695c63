/*
 * Static logging entry points sharing one public, mutable threshold, logLevel, and a default tag.
 * Each log method only packs its arguments into an Object[] and hands them to PatchProxy when a
 * replacement is registered for that method; with none, the call returns without writing anything.
 * isLoggable is the one method with logic of its own, comparing a requested level against
 * logLevel.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SdkLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Threshold read by isLoggable; starting at Integer.MAX_VALUE, only a level equal to
     * Integer.MAX_VALUE passes until some code lowers this field.
     */
    public static int logLevel;
    /**
     * Default tag string, public and reassignable.
     */
    public static String TAG;

    static {
        com.meituan.android.paladin.a.c(-648195471707483490L);
        logLevel = Integer.MAX_VALUE;
        TAG = "exampleapp";
    }

    public static void logVerbose(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a registered replacement, the arguments go to it; with none,
        // nothing happens, and the same holds for every other log method here.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4702007)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4702007);
        }
    }

    public static void logVerboseWithTag(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13764646)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13764646);
        }
    }

    public static void logInfo(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5086063)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5086063);
        }
    }

    public static void logInfoWithTag(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16063413)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16063413);
        }
    }

    /**
     * The three arguments are packed in call order, so a replacement receives them in that order,
     * including a possibly null Throwable.
     */
    public static void logError(String str, String str2, Throwable th) {
        Object[] objArr = {str, str2, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4275648)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4275648);
        }
    }

    public static void logWarn(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7949573)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7949573);
        }
    }

    public static void logWarnWithThrowable(String str, String str2, Throwable th) {
        Object[] objArr = {str, str2, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15866271)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15866271);
        }
    }

    public static boolean isLoggable(int i) {
        // The int is boxed to fit the Object[] PatchProxy expects; a replacement must return a
        // Boolean, which is unboxed.
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Without a replacement a level passes when it is at least logLevel: by default
        // isLoggable(6) is 6 >= 2147483647, false; after logLevel = 3, isLoggable(3) and
        // isLoggable(6) are true and isLoggable(2) is false.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6802003) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6802003)).booleanValue() : i >= logLevel;
    }

    public static void logDebug(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9077658)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9077658);
        }
    }

    public static void logTrace(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8906435)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8906435);
        }
    }

    public static void logTraceWithTag(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8374880)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8374880);
        }
    }

    /**
     * As with logError, only the PatchProxy route can act on these arguments.
     */
    public static void logFatal(String str, String str2, Throwable th) {
        Object[] objArr = {str, str2, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12668357)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12668357);
        }
    }
}
