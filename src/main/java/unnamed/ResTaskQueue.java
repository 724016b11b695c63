/*
 * Runs queued tasks strictly one at a time on a dedicated background thread. enqueue appends under
 * lock and posts a message, and the handler thread then calls processNext, which starts the head
 * task only when no task is current. When that task reports SUCCESS or FAIL, onTaskStatusChanged
 * clears the slot and posts again, so the next task starts. The lock object guards both taskQueue
 * and currentTask, which caller threads and the handler thread share.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dianping.resservice.ResTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

public class ResTaskQueue<T extends ResTask> implements ResTask.StatusListener<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Object lock;
    public LinkedList<T> taskQueue;
    /**
     * A non-null value means a task is running; null means the next queued task may start.
     */
    public T currentTask;
    public HandlerThread thread;
    public Handler handler;

    static {
        com.meituan.android.paladin.a.c(9144262789882571643L);
    }

    public ResTaskQueue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7695360)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7695360);
            return;
        }
        this.currentTask = null;
        this.lock = new Object();
        this.taskQueue = new LinkedList<>();
        this.thread = new HandlerThread("ResService" + System.currentTimeMillis());
        // The thread must be started before getLooper is called, otherwise there is no looper to
        // bind the handler to.
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper()) {
            @Override // android.os.Handler
            public void handleMessage(Message message) {
                // The message contents are ignored, so extra or duplicate messages are harmless
                // because processNext returns when the queue is busy or empty.
                ResTaskQueue.this.processNext();
            }
        };
    }

    @Override
    public void onTaskStatusChanged(T t, ResTask.TaskStatus taskStatus) {
        Object[] objArr = {t, taskStatus};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3722573)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3722573);
            return;
        }
        // Only a final status frees the slot for the next queued task.
        if (taskStatus != ResTask.TaskStatus.SUCCESS && taskStatus != ResTask.TaskStatus.FAIL) {
            return;
        }
        synchronized (this.lock) {
            // The slot is cleared under the lock, so processNext on the handler thread sees the
            // change.
            this.currentTask = null;
        }
        scheduleProcess();
    }

    public void enqueue(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12984907)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12984907);
            return;
        }
        synchronized (this.lock) {
            this.taskQueue.add(t);
        }
        scheduleProcess();
    }

    // Starts the next queued task unless one is still running.
    public void processNext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16477877)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16477877);
            return;
        }
        T task;
        synchronized (this.lock) {
            if (this.taskQueue.size() != 0) {
                if (this.currentTask == null) {
                    // Taking index 0 keeps first-in, first-out order.
                    task = this.currentTask = this.taskQueue.remove(0);
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        // This runs outside the lock, so a long execute does not block enqueue; the listener is
        // added first so that the final status reaches this queue.
        task.addListener(this);
        this.currentTask.execute();
    }

    public void scheduleProcess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1537344)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1537344);
        } else {
            // Posting rather than calling processNext directly means every task starts on the
            // handler thread, never on the caller's thread.
            this.handler.sendEmptyMessage(1);
        }
    }
}
