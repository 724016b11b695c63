/*
 * Runs work that finishes through a CompletableFuture. Subclasses supply execute, and the final
 * run2 passes the task context straight to it unless a PatchProxy redirect takes over. isRunning
 * is final and always returns true.
 */
package unnamed;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AsyncCommand<ExecuteResult> extends BaseTask2<ExecuteResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AsyncCommand(String name) {
        super(name);
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3466007)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3466007);
        }
    }

    /**
     * Subclasses return the future that completes with the task's result. run2 returns that future
     * unchanged, so nothing here wraps it or handles its errors.
     */
    public abstract CompletableFuture<ExecuteResult> execute(TaskContext2 context);

    @Override // unnamed.BaseTask2
    public final boolean isRunning() {
        return true;
    }

    @Override // unnamed.BaseTask2
    public final CompletableFuture<ExecuteResult> run2(TaskContext2 taskContext) {
        Object[] objArr = {taskContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect registered under this id, the redirect's result is
        // returned and execute is never called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 333550)) {
            return (CompletableFuture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 333550);
        }
        return execute(taskContext);
    }
}
