/*
 * Lazily creates one shared executor for report log work, named "msimap_report_log_pool" through
 * ExecutorFactory, and hands the same instance to every later caller.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

public class ReportLogExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile Executor executor = null;

    static {
        com.meituan.android.paladin.a.c(4844131655191130946L);
    }

    public static Executor getExecutor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2159271)) {
            return (Executor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2159271);
        }
        // Double-checked locking: the volatile field lets threads skip the lock once it is set.
        // The second check inside the lock stops two racing first callers from both creating an
        // executor.
        if (executor == null) {
            synchronized (ReportLogExecutor.class) {
                if (executor == null) {
                    executor = ExecutorFactory.newSingleThreadExecutor("msimap_report_log_pool");
                }
            }
        }
        return executor;
    }
}
