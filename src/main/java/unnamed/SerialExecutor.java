/*
 * Runs submitted tasks one after another, in submission order, on a worker executor obtained from
 * Jarvis. execute queues a wrapper around each command and starts the chain only when nothing is
 * active. Each wrapper schedules the next queued task when it finishes, even if it finishes by
 * throwing. The queue and activeTask are touched only inside the synchronized methods, which share
 * this object's lock.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * 序列化任务
 */
public class SerialExecutor implements Executor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ArrayDeque<Runnable> queue;

    /**
     * Null when idle; non-null from the moment a task is handed off until the queue runs dry.
     */
    public Runnable activeTask;

    public Executor workerExecutor;

    public SerialExecutor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11304620)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11304620);
            return;
        }
        queue = new ArrayDeque<>();
        workerExecutor = Jarvis.obtainExecutor();
    }

    public synchronized void scheduleNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4537054)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4537054);
            return;
        }
        // Example: A then B are submitted. A starts at once while B waits, A's finally polls B,
        // and B's finally finds the queue empty and clears activeTask.
        if ((activeTask = queue.poll()) != null) {
            workerExecutor.execute(activeTask);
        }
    }

    @Override
    public synchronized void execute(@NonNull final Runnable command) {
        if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, 2848481)) {
            PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, 2848481);
            return;
        }
        if (command == null) {
            return;
        }
        queue.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            }

            @Override
            public String toString() {
                return command.toString();
            }
        });
        if (activeTask == null) {
            scheduleNext();
        }
    }

    static {
        com.meituan.android.paladin.a.c(-3009339377498244191L);
    }
}
