package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Warning logs go through Logan. Each method first checks for a registered redirect, and when one
 * exists only the redirected call runs.
 */
public class LogUtils extends LogUtils8 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7812667699851444181L);
    }

    public static void warn(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11881608)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11881608);
        } else {
            logWarn(str);
        }
    }

    private static void logWarn(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7578812)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7578812);
        } else {
            Logan.w(str, 3);
        }
    }

    /** An error line to the platform log. */
    public static void error(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /** An error line with its cause to the platform log. */
    public static void error(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }

    /** A warning under a tag, through Logan like {@link #warn(String)}. */
    public static void warn(String tag, String msg) {
        logWarn(tag + ": " + msg);
    }

    /** A debug line to the platform log. */
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    /** An information line under a tag to the platform log. */
    public static void log(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    /** A line about something that should not happen, under a tag, to the platform log as a warning. */
    public static void report(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    /** An information line to the platform log. */
    public static void log(String msg) {
        android.util.Log.i("LogUtils", msg);
    }
}
