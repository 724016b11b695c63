/*
 * Tracks and runs ResTask objects by the service type chosen at construction. MULTI_ASYNC hands
 * each task to a fixed thread pool, SINGLE_SYNC enqueues it on a ResTaskQueue, and any other type
 * only records it. submit registers the executor as the task's status listener and adds the task
 * to the pending list. onTaskStatusChanged removes it again on any status report, so the list
 * holds tasks that have not yet reported.
 */
package unnamed;

import com.dianping.resservice.ResService;
import com.dianping.resservice.ResTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor2<T extends ResTask> implements ResService<T>, ResTask.StatusListener<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed after construction; initialize and submit both switch on it to pick the runner.
     */
    public ResService.ResServiceType serviceType;
    /**
     * Pool size, read only for MULTI_ASYNC; Executors.newFixedThreadPool throws
     * IllegalArgumentException when it is zero or negative.
     */
    public int threadCount;
    /**
     * Changed only through the synchronized addTask and removeTask; duplicates are kept, so a task
     * submitted twice has two entries and each status report removes one.
     */
    public List<T> tasks;
    /**
     * Created only for MULTI_ASYNC and stays null for every other type.
     */
    public ExecutorService executor;
    /**
     * Created only for SINGLE_SYNC and stays null for every other type.
     */
    public ResTaskQueue<T> syncRunner;

    static {
        com.meituan.android.paladin.a.c(5840533631993891395L);
    }

    public TaskExecutor2(ResService.ResServiceType resServiceType, int threadCount) {
        Object[] objArr = {resServiceType, new Integer(threadCount)};
        ChangeQuickRedirect changeQuickRedirect = TaskExecutor2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5544382)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5544382);
            return;
        }
        // Both fields must be set first because initialize reads them.
        this.serviceType = resServiceType;
        this.threadCount = threadCount;
        initialize();
    }

    private synchronized void addTask(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect = TaskExecutor2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6982125)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6982125);
        } else {
            this.tasks.add(t);
        }
    }

    private void initialize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TaskExecutor2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5005156)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5005156);
            return;
        }
        this.tasks = new ArrayList<T>();
        // default matches only types outside the two cases, whatever its position; MULTI_ASYNC
        // returns early, so only SINGLE_SYNC reaches the line after the switch.
        switch (this.serviceType) {
            default: {
                return;
            }
            case MULTI_ASYNC:
                this.executor = Executors.newFixedThreadPool(this.threadCount);
                return;
            case SINGLE_SYNC:
                break;
        }
        this.syncRunner = new ResTaskQueue<>();
    }

    private synchronized void removeTask(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect = TaskExecutor2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7642204)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7642204);
        } else {
            this.tasks.remove(t);
        }
    }

    private void runAsync(final T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect = TaskExecutor2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6120457)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6120457);
            return;
        }
        // The task's execute runs on a pool thread, not on the thread that called submit.
        this.executor.execute(new Runnable() {

            @Override
            public void run() {
                t.execute();
            }
        });
    }

    private void runSync(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect = TaskExecutor2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10075414)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10075414);
            return;
        }
        t.addListener(this);
        this.syncRunner.enqueue(t);
    }

    // Called when a task reports its status; the task leaves the pending list.
    @Override
    public void onTaskStatusChanged(T t, ResTask.TaskStatus taskStatus) {
        Object[] objArr = {t, taskStatus};
        ChangeQuickRedirect changeQuickRedirect = TaskExecutor2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10946217)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10946217);
            return;
        }
        // Any status, not only completion, removes the task; removing one that is no longer listed
        // leaves the list unchanged.
        this.removeTask(t);
    }

    public void submit(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect = TaskExecutor2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16284816)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16284816);
            return;
        }
        // A null task is ignored before any listener or list change.
        if (t == null) {
            return;
        }
        // Listener and list entry come before dispatch, so a status reported as soon as the task
        // starts still finds it listed.
        t.addListener(this);
        this.addTask(t);
        // For any other type the task stays listed without running until it reports a status
        // itself.
        switch (this.serviceType) {
            default: {
                return;
            }
            case MULTI_ASYNC:
                this.runAsync(t);
                return;
            case SINGLE_SYNC:
                break;
        }
        this.runSync(t);
    }
}
