/*
 * An async launch command tied to one page index. execute finishes at once with no value, after
 * logging the dependency graph when logging is enabled. The completion and cancel callbacks first
 * run the base handling and then pass the stored page index to onPageComplete or onPageCancel.
 * isRequired returns true, marking the command as required.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartPageFinishTask extends AsyncCommand<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int pageIndex;

    static {
        Paladin.record(6107593853299541855L);
    }

    public StartPageFinishTask(int pageIndex) {
        super("StartPageFinishTask");
        Object[] objArr = {new Integer(pageIndex)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15837402)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15837402);
            return;
        }
        // Kept so the completion and cancel hooks can report which page they belong to.
        this.pageIndex = pageIndex;
    }

    @Override
    public void onCancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4627252)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4627252);
            return;
        }
        // Base cancel handling runs first, then the page hook with the stored index.
        super.onCancel();
        onPageCancel(this.pageIndex);
    }

    @Override
    public void onComplete(TaskContext2 taskContext) {
        Object[] objArr = {taskContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10468067)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10468067);
            return;
        }
        super.onComplete(taskContext);
        // Same order as onCancel: base completion first, then the page hook, which receives the
        // task context along with the index.
        onPageComplete(taskContext, this.pageIndex);
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public CompletableFuture<Void> execute(TaskContext2 taskContext) {
        Object[] objArr = {taskContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1432537)) {
            return (CompletableFuture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1432537);
        }
        // The null check guards the dump call, and when logging is off the graph is neither
        // fetched nor dumped.
        if (Logger11.isEnabled() && taskContext.getDependencyGraph() != null) {
            Logger11.info("Launch", "launchPage，依赖关系图V3:", taskContext.getDependencyGraph().dump());
        }
        // Nothing is awaited here; the returned future is already complete, and the page hooks run
        // later from onComplete or onCancel.
        return CompletableFuture.completedFuture(null);
    }
}
