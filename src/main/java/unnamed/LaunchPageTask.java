/*
 * An async launch step that runs launchPage for a page host only while that host's activity is
 * still alive. The host is held weakly, so a queued task does not keep a closed activity in
 * memory. execute resolves with null when the host is gone, finishing or destroyed. The active
 * flag doubles as the cancellation state: pause clears it and isCancelled reports its inverse.
 * priority is forwarded to afterCancel and afterListenerSet, so it should be set before the task
 * is cancelled or given a listener.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class LaunchPageTask extends AsyncCommand<PageResult2> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a pause on one thread is seen by isCancelled on another; the constructor
     * starts it as true.
     */
    public volatile boolean active;
    public WeakReference<MscPageHost> activityRef;
    /**
     * Stays 0 until setPriority is called.
     */
    public int priority;

    static {
        com.meituan.android.paladin.a.c(-8063764326081822513L);
    }

    public LaunchPageTask(String str, MscPageHost containerPage) {
        super(str);
        Object[] objArr = {str, containerPage};
        ChangeQuickRedirect changeQuickRedirect = LaunchPageTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12724605)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12724605);
            return;
        }
        this.active = true;
        this.activityRef = new WeakReference<>(containerPage);
    }

    @Override
    public void cancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LaunchPageTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10770269)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10770269);
            return;
        }
        super.cancel();
        // super.cancel runs first, then afterCancel receives the current priority.
        afterCancel(this.priority);
    }

    @Override
    public void setListener(TaskContext2 taskContext) {
        Object[] objArr = {taskContext};
        ChangeQuickRedirect changeQuickRedirect = LaunchPageTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10738938)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10738938);
            return;
        }
        super.setListener(taskContext);
        afterListenerSet(taskContext, this.priority);
    }

    @Override
    public CompletableFuture<PageResult2> execute(TaskContext2 taskContext) {
        Object[] objArr = {taskContext};
        ChangeQuickRedirect changeQuickRedirect = LaunchPageTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12868790)) {
            return (CompletableFuture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12868790);
        }
        if (!(taskContext == null || taskContext.getDependencyGraph() == null)) {
            // The dependency graph is described only when both the context and its graph are
            // non-null; a null context still reaches launchPage.
            Logger10.log("Launch", "launchPage，依赖关系图V2:", taskContext.getDependencyGraph().describe(this));
        }
        WeakReference<MscPageHost> weakReference = this.activityRef;
        if (weakReference == null) {
            return CompletableFuture.r(null);
        }
        MscPageHost containerPage = weakReference.get();
        // A cleared reference, a finishing activity or a destroyed one each short-circuit to
        // CompletableFuture.r(null) without calling launchPage.
        return containerPage == null ? CompletableFuture.r(null) : (containerPage.getActivity().isFinishing() || containerPage.getActivity().isDestroyed()) ? CompletableFuture.r(null) : launchPage(containerPage, taskContext);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void pause() {
        // Pausing makes isCancelled report true; nothing here sets the flag back to true.
        this.active = false;
    }

    @Override
    public boolean isCancelled() {
        return !this.active;
    }

    public CompletableFuture<PageResult2> launchPage(@NonNull MscPageHost containerPage, TaskContext2 taskContext) {
        // execute calls this only after it has checked the host and its activity, so containerPage
        // is non-null on that path.
        return null;
    }
}
