/*
 * Wraps a ScheduledTask as a Runnable so it can be handed to any executor. run calls the task's
 * schedule method and passes any Throwable it throws to a helper call, so the Throwable does not
 * propagate to the executing thread.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Executor2 implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ScheduledTask task;

    static {
        com.meituan.android.paladin.a.c(-7851714670371964181L);
    }

    public Executor2(ScheduledTask task) {
        Object[] args = {task};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a replacement is registered for this constructor, it runs instead and the body
        // returns early, leaving task unset.
        if (PatchProxy.isSupport(args, this, redirect, 9383028)) {
            PatchProxy.accessDispatch(args, this, redirect, 9383028);
            return;
        }
        this.task = task;
    }

    /**
     * 对外暴露的可执行任务
     */
    public interface ScheduledTask {
        /**
         * 执行
         */
        void schedule();
    }

    @Override
    public final void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5025219)) {

            PatchProxy.accessDispatch(args, this, redirect, 5025219);
            return;
        }

        // Catching Throwable rather than only Exception also keeps Errors raised by the task
        // inside run.
        try {
            task.schedule();
        } catch (Throwable throwable) {
            com.sankuai.eh.component.service.tools.a.c(throwable);
        }
    }
}
