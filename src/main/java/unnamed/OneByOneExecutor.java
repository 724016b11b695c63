/*
 * Runs a queue of BaseConfigItem steps one at a time and reports progress to AsgManager. Each item
 * gets an increasing version when it is enqueued. start marks a real run and takes the first item,
 * and each runNext stops the current item and takes the next. A taken item runs in the result
 * callback of a TaskScheduler2 background post, and only if it is still current at that point. The
 * queue, the current item, its name and the running flag are plain fields shared by all these
 * calls.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicInteger;

public class OneByOneExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile field that getInstance reads without holding a lock.
     */
    public volatile static OneByOneExecutor instance;
    public ArrayDeque<BaseConfigItem> pendingQueue;  // 待执行队列
    public BaseConfigItem currentTask;               // 正在执行的任务
    /**
     * Name of the most recently taken item. It keeps that name after the queue drains, so the
     * completion notice names the final item.
     */
    public String currentTaskId;
    /**
     * Set only by start and cleared by reset. When the queue drains, it decides whether AsgManager
     * is told of success or the step is only logged.
     */
    public boolean effectiveRunning; //是否实际在运行了

    static {
        com.meituan.android.paladin.a.c(-8677971078112229330L);
    }

    public String tag;
    /**
     * Starts at 1, and each enqueued item takes the next value as its version, so versions follow
     * enqueue order.
     */
    public AtomicInteger idGenerator;

    public OneByOneExecutor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13290867)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13290867);
        } else {
            this.currentTaskId = "";
            this.effectiveRunning = false;
            this.tag = "TinySyncExecutor";
            this.idGenerator = new AtomicInteger(1);
            this.pendingQueue = new ArrayDeque<>();
        }
    }

    public static OneByOneExecutor getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 448157)) {
            return (OneByOneExecutor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 448157);
        }
        if (instance == null) {
            synchronized (OneByOneExecutor.class) {
                instance = new OneByOneExecutor();
            }
        }
        return instance;
    }

    /**
     * Drops queued items and clears the running flag, but leaves currentTask and currentTaskId
     * untouched; the next coreExecute still stops that task if it is enabled.
     */
    public void reset() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 1524826)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 1524826);
            return;
        }
        this.pendingQueue.clear();
        this.effectiveRunning = false;
    }

    public void enqueue(BaseConfigItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 897140)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 897140);
            return;
        }
        // Enqueueing only queues the item; nothing runs until start or runNext. Example: the first
        // item enqueued gets version 1 and the second gets 2.
        item.setVersion(idGenerator.getAndIncrement());
        this.pendingQueue.offer(item);
    }

    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2955865)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2955865);
            return;
        }
        // The flag is set before coreExecute, so draining the queue in this step or a later one
        // counts as a real run and triggers notifyRunSuccess.
        this.effectiveRunning = true;
        coreExecute();
    }

    public boolean runNext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5919525)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5919525)).booleanValue();
        }
        // Returns true when the queue was empty right after the next item was taken, that is, the
        // item now current, if any, was the last one.
        return coreExecute();
    }

    private boolean coreExecute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 456820)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 456820)).booleanValue();
        }
        SmartGuideLog.info(this.tag, "[coreExecute] with pendingQueue.size(): " + this.pendingQueue.size());

        // Every step resets the layer updater and stops the previous item, when it is enabled,
        // before it takes another.
        AsgLayerUpdater.getInstance().reset();
        if (this.currentTask != null && this.currentTask.isEnabled()) {
            this.currentTask.stop();
        }

        // poll returns null on an empty queue, which leaves currentTask null and leads to the
        // completion branch below.
        this.currentTask = this.pendingQueue.poll();
        if (this.currentTask != null) {
            this.currentTaskId = this.currentTask.getName();
            System.out.println(this.currentTaskId + "[OneByOne]executing currentTask id = :" + this.currentTask.getVersion());
            final BaseConfigItem postedTask = this.currentTask;
            // The background compute only logs; the post's real effect is to defer execute to the
            // result callback.
            TaskScheduler2.post(new BackgroundTask() {

                @Override
                public Object compute() {
                    System.out.println("[OneByOne]doInBackground, the current thread id = " + Thread.currentThread().getId());
                    return null;
                }

                @Override
                public void onResult(Object obj) {
                    // Runs the task taken when this callback was posted, and only if a later
                    // step has not replaced it before the callback fires.
                    BaseConfigItem cur = OneByOneExecutor.this.currentTask;
                    if (cur != null && cur == postedTask) {
                        cur.execute();
                    }
                }

                @Override
                public void onError(Throwable th) {
                }
            });
        }
        // Measured after poll, so it is already true when the item just taken was the last. Trace
        // with items A and B: start takes A and leaves 1, giving setCurrentStep(A, 1) and a return
        // of false. runNext takes B and leaves 0, but B is current, giving setCurrentStep(B, 0)
        // and true. A further runNext stops B, takes null and, because start was called, calls
        // notifyRunSuccess(B).
        boolean isEmpty = this.pendingQueue.isEmpty();
        SmartGuideLog.infoMessage("queueEmpty: " + isEmpty + " | currentTask null: " + (this.currentTask == null) + " | mEffectiveRunning: " + this.effectiveRunning);
        if (isEmpty && this.currentTask == null) {
            if (this.effectiveRunning) {
                SmartGuideLog.infoMessage("通知 ASG 执行完成");
                AsgManager.getInstance().notifyRunSuccess(this.currentTaskId);
            } else {
                SmartGuideLog.infoMessage("running empty delay task ... ");
            }
            // Running is cleared in both completion cases, whether or not start was called.
            AsgManager.getInstance().setRunning(false);
        } else {
            SmartGuideLog.infoMessage("修改 ASG 完成到哪一个步骤：" + this.currentTaskId + " - " + this.pendingQueue.size());
            AsgManager.getInstance().setCurrentStep(this.currentTaskId, this.pendingQueue.size());
        }
        return isEmpty;
    }
}
