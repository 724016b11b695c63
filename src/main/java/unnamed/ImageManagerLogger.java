/*
 * Static log entry points for the image manager at debug, info, warn, error and verbose levels,
 * plus a query for the debug flag. Each level method packs its arguments into an Object array and
 * first asks PatchProxy whether a redirect is installed for that method's integer id; if one is,
 * the call is dispatched there and the local body is skipped. isEnabled reads
 * AppEnvironment.debugEnabled directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageManagerLogger {
    /**
     * Static and shared by every method in the class; PatchProxy checks it, together with each
     * method's id, to decide whether to redirect the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6939460831897854264L);
    }

    public static String logTag = "imagemanager";

    public static void debug(String tag, String content) {
        Object[] objArr = {tag, content};
        ChangeQuickRedirect changeQuickRedirect = ImageManagerLogger.changeQuickRedirect;
        // The null receiver marks a static call, and the integer id is unique to this method, so a
        // redirect can target each level separately.
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 10727235)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 10727235);
        } else {
            boolean enabled = AppEnvironment.debugEnabled;
        }
    }

    public static void info(String tag, String content) {
        Object[] objArr = {tag, content};
        ChangeQuickRedirect changeQuickRedirect = ImageManagerLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 12375392)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 12375392);
        } else {
            boolean enabled = AppEnvironment.debugEnabled;
        }
    }

    public static void warn(String tag, String content) {
        Object[] objArr = {tag, content};
        ChangeQuickRedirect changeQuickRedirect = ImageManagerLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 8552629)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 8552629);
        } else {
            boolean enabled = AppEnvironment.debugEnabled;
        }
    }

    public static void error(String tag, String content, Throwable th) {
        // The Throwable travels in the same argument array, so a redirect receives all three
        // values in declaration order.
        Object[] objArr = {tag, content, th};
        ChangeQuickRedirect changeQuickRedirect = ImageManagerLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 7066727)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 7066727);
        } else {
            boolean enabled = AppEnvironment.debugEnabled;
        }
    }

    /**
     * 是否打印日志
     */
    public static boolean isEnabled() {
        // Reads the flag on every call rather than caching it, so a change to
        // AppEnvironment.debugEnabled shows up right away.
        return AppEnvironment.debugEnabled;
    }

    public static void verbose(String tag, String content) {
        Object[] objArr = {tag, content};
        ChangeQuickRedirect changeQuickRedirect = ImageManagerLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 7669793)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 7669793);
        } else {
            boolean enabled = AppEnvironment.debugEnabled;
        }
    }
}
