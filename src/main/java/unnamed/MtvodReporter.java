/*
 * Forwards video log messages and events to the reporter from ReportLoader, and does nothing when
 * none is available. Each call builds a new map holding the message under the key
 * MTVOD_REPORTER_LOG and passes an empty second map. Logs go through onRequest and events through
 * onSubmit. The reporter is looked up on every call, so one that becomes available later is used
 * from then on.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class MtvodReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9017761727155795856L);
    }

    public static void reportLog(final Object target, final String log) {
        Object[] args = {target, log};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7318721)) {
            PatchProxy.accessDispatch(args, null, redirect, 7318721);
            return;
        }
        final EventTracker reporter = ReportLoader.getReporter();
        if (reporter != null) {
            // An anonymous HashMap subclass whose initializer block captures log, which is why the
            // parameters are final.
            reporter.onRequest(target, new HashMap<String, Object>() {
                {
                    put("MTVOD_REPORTER_LOG", log);
                }
            }, new HashMap<>());
        }
    }

    public static void reportLogWithParams(final Object target, final String log, final Map<String, Object> params) {
        Object[] args = {target, log, params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1244940)) {
            PatchProxy.accessDispatch(args, null, redirect, 1244940);
            return;
        }
        final EventTracker reporter = ReportLoader.getReporter();
        if (reporter != null) {
            reporter.onRequest(target, new HashMap<String, Object>() {
                {
                    put("MTVOD_REPORTER_LOG", log);
                    // putAll runs after put, so a params entry keyed MTVOD_REPORTER_LOG replaces
                    // the log text. A null params map throws NullPointerException here.
                    putAll(params);
                }
            }, new HashMap<>());
        }
    }

    public static void reportEvent(final Object target, final String log) {
        Object[] args = {target, log};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8638215)) {
            PatchProxy.accessDispatch(args, null, redirect, 8638215);
            return;
        }
        final EventTracker reporter = ReportLoader.getReporter();
        if (reporter != null) {
            // Same payload shape as reportLog, but sent as a submit event instead of a request.
            reporter.onSubmit(target, new HashMap<String, Object>() {
                {
                    put("MTVOD_REPORTER_LOG", log);
                }
            }, new HashMap<>());
        }
    }
}
