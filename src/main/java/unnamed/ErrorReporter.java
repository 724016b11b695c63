package unnamed;

import unnamed.ErrorInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Static forwarders to the crash reporter (CrashReporter2), each with a patch hook ahead of it.
 */
public class ErrorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8879302585397326045L);
    }

    public static void report2(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, 8634242)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, 8634242);
        } else {
            CrashReporter2.report(throwable);
        }
    }

    public static void reportWithExtras(Throwable throwable, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{throwable, map}, null, changeQuickRedirect, 8195174)) {
            PatchProxy.accessDispatch(new Object[]{throwable, map}, null, changeQuickRedirect, 8195174);
        } else {
            // The extras go to the log next to the reported throwable.
            Logger11.warn("ErrorReporter", throwable, "extras:", map);
            CrashReporter2.report(throwable);
        }
    }

    /** Reports a problem known only by its message, as an exception carrying it. */
    public static void report(String message) {
        CrashReporter2.report(new IllegalStateException(message));
    }

    /** Reports a caught exception with the place it was caught in. */
    public static void report(ErrorInfo info) {
        if (info == null || info.throwable == null) {
            return;
        }
        Map<String, Object> extras = new java.util.HashMap<>();
        extras.put("scene", info.scene);
        reportWithExtras(info.throwable, extras);
    }
}
