/*
 * Fixed values for log reporting: two log type labels, the report URL and an enabled flag. The
 * three string getters return a PatchProxy-dispatched result when a redirect applies, and their
 * literals otherwise.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogReportConfig {
    public static final String APP_LOG_URL = "https://applog.example/broker-service/applog";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(347201931420321160L);
    }

    public static String getErrorLogType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4053151) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4053151) : "error";
    }

    public static String getNormalLogType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2907871) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2907871) : "normal";
    }

    public static String getReportUrl(boolean isReport) {
        // The boolean travels as a Byte inside PatchProxy's Object[] arguments, 1 for true and 0
        // for false.
        Object[] objArr = {new Byte(isReport ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Without a redirect, true gives APP_LOG_URL and false gives the empty string.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13135131) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13135131) : isReport ? APP_LOG_URL : "";
    }

    /**
     * Has no redirect check and always returns true.
     */
    public static boolean isReportEnabled() {
        return true;
    }
}
