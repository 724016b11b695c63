/*
 * Lazily creates one process-wide Executor via Jarvis.obtainExecutor and hands it out.
 * getTaskExecutor wraps that same executor as an MSC TaskExecutor that forwards every runnable to
 * it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.Executor;

public class ExecutorProvider {
    public static volatile Executor executor;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8118893877581727613L);
    }

    public static Executor getExecutor() {
        ChangeQuickRedirect changeQuickRedirect = ExecutorProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2752016)) {
            return (Executor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2752016);
        }
        // Double-checked locking on the volatile field, so createExecutor runs once even when
        // several threads call this at the same moment.
        if (executor == null) {
            synchronized (ExecutorProvider.class) {
                if (executor == null) {
                    executor = createExecutor();
                }
            }
        }
        return executor;
    }

    private static Executor createExecutor() {
        ChangeQuickRedirect changeQuickRedirect = ExecutorProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11891172)) {
            return (Executor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11891172);
        }
        return Jarvis.obtainExecutor();
    }

    /** A task executor that runs each task on the shared executor. */
    public com.meituan.msc.modules.manager.TaskExecutor getTaskExecutor() {
        return new com.meituan.msc.modules.manager.TaskExecutor() {
            @Override
            public void execute(Runnable runnable) {
                // Calls getExecutor on every execute, so a wrapper obtained before first use still
                // triggers the lazy creation.
                getExecutor().execute(runnable);
            }
        };
    }
}
