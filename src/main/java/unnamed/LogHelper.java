package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7908816793692833547L);
    }

    public static boolean enabled = false;

    /**
     * Apart from patch dispatch, this returns without logging anything.
     */
    public static void logInfo(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect = LogHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14775944)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14775944);
            return;
        }
    }

    /**
     * Apart from patch dispatch, this returns without logging anything.
     */
    public static void logError(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect = LogHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15903037)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15903037);
            return;
        }
    }

    /** Same as logError, with the failure's message added to the line. */
    public static void logError(String tag, String message, Throwable throwable) {
        logError(tag, throwable == null ? message : message + ": " + throwable);
    }

    /** Detailed trace of the video cache; written only while enabled. */
    public static void logVerbose(String tag, String message) {
        if (enabled) {
            android.util.Log.v(tag, message);
        }
    }

    /** A message made of the parts given, joined; written only while enabled. */
    public static void log(String tag, Object... parts) {
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            if (parts != null) {
                for (Object part : parts) {
                    sb.append(part);
                }
            }
            android.util.Log.d(tag, sb.toString());
        }
    }

    /** A debug message; written only while enabled. */
    public static void debug(String message) {
        if (enabled) {
            android.util.Log.d("LogHelper", String.valueOf(message));
        }
    }

    /** A caught failure with what was being done; written only while enabled. */
    public static void logException(Exception exception, String message) {
        if (enabled) {
            android.util.Log.e("LogHelper", String.valueOf(message), exception);
        }
    }
}
