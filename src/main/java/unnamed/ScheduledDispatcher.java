/*
 * Runs TaskDispatcher2 tasks on a ScheduledExecutorService, either one it builds from a name or
 * one the caller supplies. post moves the base class post onto the executor thread. postDelayed
 * schedules the inherited dispatch after a delay in milliseconds. Both return at once.
 * ownsExecutor records which constructor built the instance.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduledDispatcher extends TaskDispatcher2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScheduledExecutorService executor;
    public boolean ownsExecutor;

    static {
        com.meituan.android.paladin.a.c(-1536465908038141561L);
    }

    public ScheduledDispatcher(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ScheduledDispatcher.changeQuickRedirect;
        // When PatchProxy reports support, construction is handed to accessDispatch and the fields
        // below are not set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12181337)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12181337);
        } else {
            // Builds a named pool with a core size argument of 1 and marks it as owned by this
            // dispatcher.
            this.executor = Jarvis.newScheduledThreadPool(str, 1);
            this.ownsExecutor = true;
        }
    }

    public ScheduledDispatcher(@NonNull ScheduledExecutorService scheduledExecutorService) {
        Object[] objArr = {scheduledExecutorService};
        ChangeQuickRedirect changeQuickRedirect = ScheduledDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11700622)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11700622);
            return;
        }
        // The supplied executor is stored as given and marked as not owned.
        this.executor = scheduledExecutorService;
        this.ownsExecutor = false;
    }

    @Override
    public void postDelayed(@NonNull final Task2 task2, final long j) {
        Object[] objArr = {task2, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = ScheduledDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13330358)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13330358);
        } else {
            // With j = 500 the task is dispatched about half a second later on an executor thread,
            // and a zero or negative delay runs it as soon as possible. This goes straight to
            // dispatch rather than through post.
            this.executor.schedule(new Runnable() {
                @Override
                public void run() {
                    ScheduledDispatcher.this.dispatch(task2);
                }
            }, j, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void post(final Task2 task2) {
        Object[] objArr = {task2};
        ChangeQuickRedirect changeQuickRedirect = ScheduledDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12202504)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12202504);
        } else {
            // Runs the base implementation on the executor thread
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The qualified super call runs the base class post, not this override;
                    // calling post here would resubmit the task endlessly.
                    ScheduledDispatcher.super.post(task2);
                }
            });
        }
    }

    /**
     * Returns the scheduled executor held in the field, typed as a plain ExecutorService.
     */
    public ExecutorService getExecutor() {
        return this.executor;
    }
}
