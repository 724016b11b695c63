package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Static forwarders to DebugConfig's reporter, each with a patch hook ahead of it.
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
            DebugConfig.getInstance().report(throwable);
        }
    }

    public static void reportWithExtras(Throwable throwable, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{throwable, map}, null, changeQuickRedirect, 8195174)) {
            PatchProxy.accessDispatch(new Object[]{throwable, map}, null, changeQuickRedirect, 8195174);
        } else {
            // The extras map is handed on as given, without checks.
            DebugConfig.getInstance().reportWithExtras(throwable, map);
        }
    }
}
