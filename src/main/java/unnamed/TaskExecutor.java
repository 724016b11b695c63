/*
 * Process-wide wrapper that runs Runnables on an executor from Jarvis.obtainExecutor, reached
 * through the lazily built getInstance singleton. post reports whether the hand-off succeeded.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.Executor;

public class TaskExecutor {
    static {
        com.meituan.android.paladin.a.c(-4191750534412417892L);
    }

    public Executor executor;

    public static ChangeQuickRedirect changeQuickRedirect;

    public TaskExecutor() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13670842)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13670842);
        } else {
            // When the PatchProxy branch runs instead, executor stays null and post then returns
            // false.
            executor = Jarvis.obtainExecutor();
        }
    }

    public static TaskExecutor getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 提交一个可执行runnable
     *
     * @return true if the runnable was handed to the executor
     */
    public boolean post(Runnable runnable) {
        Object[] args = {runnable};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14316887)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14316887)).booleanValue();
        }
        // Any Throwable from execute, such as a rejection or a null executor, becomes false. True
        // only means the runnable was accepted, not that it has run.
        try {
            executor.execute(runnable);
            return true;
        } catch (Throwable e) {
            return false;

        }
    }


    /**
     * The JVM initialises this holder on the first getInstance call, so the instance is built
     * lazily and only once.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final TaskExecutor instance = new TaskExecutor();

        public SingletonHolder() {
        }
    }
}
