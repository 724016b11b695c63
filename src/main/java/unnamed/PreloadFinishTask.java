/*
 * A named async command whose execution only logs the task graph's description, when Logger11 is
 * enabled and a graph is present. It then passes null to CompletableFuture.r and returns the
 * result, doing no other work.
 */
package unnamed;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreloadFinishTask extends AsyncCommand<Void> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6794370101554588959L);
    }

    @Override
    public CompletableFuture<Void> execute(TaskContext2 context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14460527)) {
            return (CompletableFuture) PatchProxy.accessDispatch(args, this, redirect, 14460527);
        }
        // Both checks guard the describe call, so logging is skipped when Logger11 is disabled or
        // the context has no graph.
        if (Logger11.isEnabled() && context.getTaskGraph() != null) {
            Logger11.log("Launch", "PreloadFinishTask，依赖关系图V3:", context.getTaskGraph().describe());
        }
        return CompletableFuture.r(null);
    }

    public PreloadFinishTask() {
        // Registers the command under the name "PreloadFinishTask" before the patch redirect check
        // runs.
        super("PreloadFinishTask");
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1428642)) {
            PatchProxy.accessDispatch(args, this, redirect, 1428642);
        }
    }
}
