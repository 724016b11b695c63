/*
 * Adapts synchronous work to BaseTask2's future-returning contract: a subclass implements execute,
 * and run2 calls it on the calling thread and hands its value to CompletableFuture.r. Because no
 * work outlives run2, isRunning is fixed at false.
 */
package unnamed;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractExecutor<ExecuteResult> extends BaseTask2<ExecuteResult> {
    public static ChangeQuickRedirect changeQuickRedirect;


    public AbstractExecutor(String name) {
        super(name);
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11897665)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11897665);
        }
    }

    /**
     * Runs inside run2 before any future exists, so an exception thrown here leaves run2 directly.
     */
    public abstract ExecuteResult execute(TaskContext2 taskContext);

    @Override
    public final CompletableFuture<ExecuteResult> run2(TaskContext2 taskContext) {
        Object[] objArr = {taskContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a Robust patch is registered for run2, it supplies the future instead.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12886173)) {
            return (CompletableFuture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12886173);
        }
        return CompletableFuture.r(execute(taskContext));
    }

    @Override
    public final boolean isRunning() {
        return false;
    }
}
