/*
 * Limits how many queued tasks run at once and raises that limit in steps toward a requested
 * level. Each terminal request callback calls drainQueue, which frees one slot and runs as many
 * QueuedTask entries as the free slots allow, or all of them when the limit is unlimited.
 * setRequested records a target. With a negative timeout it applies the target at once. Otherwise
 * it reschedules run after the configured delay, and run multiplies concurrency by the backoff
 * factor and checks again after the timeout until the gap is below the threshold. Every limit is
 * read from RequestListenerFacade's config, with fixed fallbacks when that config is null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.common.net.request.IRequestListener;
import com.sankuai.meituan.common.net.request.RequestListenerFacade;

import org.chromium.meituan.net.e;
import org.chromium.meituan.net.x;
import org.chromium.meituan.net.y;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskThrottler extends x.b implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Map<String, TaskThrottler> instances;
    /**
     * Allowed number of running tasks. Integer.MAX_VALUE means unlimited and is set whenever a
     * value exceeds getMaxConcurrency.
     */
    public volatile int concurrency;
    /**
     * Read and written under the queue monitor. drainQueue decrements it once per finished request
     * and clamps it at zero.
     */
    public int pendingCount;
    public PriorityBlockingQueue<QueuedTask> queue;
    /**
     * Target that run steps toward, written by setRequested on the scheduled path.
     */
    public volatile int queuedLimit;
    /**
     * Last value passed to setRequested, so a repeated call with the same value returns early.
     */
    public volatile int lastRequested;
    public ScheduledExecutorService scheduler;
    /**
     * Monitor guarding scheduledTask, so cancelling the old step and scheduling the new one happen
     * together.
     */
    public Object lock;
    public ScheduledFuture<?> scheduledTask;

    static {
        com.meituan.android.paladin.a.c(-3501971378680387698L);
        instances = new ConcurrentHashMap();
    }

    /**
     * Each config getter re-reads the config on every call. Without a config the values are 500 ms
     * timeout, backoff factor 1.5, threshold 20, delay 0 ms and maximum 40.
     */
    private int getTimeout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8473801)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8473801)).intValue();
        }
        IRequestListener.RequestConfig requestConfig = RequestListenerFacade.getConfig();
        if (requestConfig == null) {
            return 500;
        }
        return requestConfig.timeoutMs;
    }

    private float getBackoffFactor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12750920)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12750920)).floatValue();
        }
        IRequestListener.RequestConfig requestConfig = RequestListenerFacade.getConfig();
        if (requestConfig == null) {
            return 1.5f;
        }
        return requestConfig.backoffFactor;
    }

    private int getThreshold() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14079809)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14079809)).intValue();
        }
        IRequestListener.RequestConfig requestConfig = RequestListenerFacade.getConfig();
        if (requestConfig == null) {
            return 20;
        }
        return requestConfig.maxRetries;
    }

    private int getDelay() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4056462)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4056462)).intValue();
        }
        IRequestListener.RequestConfig requestConfig = RequestListenerFacade.getConfig();
        if (requestConfig == null) {
            return 0;
        }
        return requestConfig.delayMs;
    }

    private int getMaxConcurrency() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 942370)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 942370)).intValue();
        }
        IRequestListener.RequestConfig requestConfig = RequestListenerFacade.getConfig();
        if (requestConfig == null) {
            return 40;
        }
        return requestConfig.maxConnections;
    }

    private void drainQueue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12857756)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12857756);
            return;
        }
        synchronized (this.queue) {
            // Clamping at zero keeps extra callbacks from driving the count negative.
            int i = this.pendingCount - 1;
            this.pendingCount = i;
            if (i < 0) {
                this.pendingCount = 0;
            }
            int i2 = this.concurrency;
            if (i2 == Integer.MAX_VALUE) {
                // Unlimited: run everything that is queued
                while (true) {
                    QueuedTask poll = this.queue.poll();
                    if (poll == null) {
                        break;
                    }
                    // Each task's run() is called directly on this thread while the queue monitor
                    // is held.
                    poll.run();
                }
                return;
            }
            // At least one task runs per call. For example, concurrency 4 with pendingCount 6
            // still runs 1, while concurrency 4 with pendingCount 1 runs up to 3.
            int i3 = i2 - this.pendingCount;
            if (i3 < 1) {
                i3 = 1;
            }
            for (int i4 = 0; i4 < i3; i4++) {
                QueuedTask poll2 = this.queue.poll();
                if (poll2 != null) {
                    poll2.run();
                } else {
                    return;
                }
            }
        }
    }

    private void setConcurrency(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11510087)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11510087);
            return;
        }
        // With a maximum of 40, a value of 41 becomes Integer.MAX_VALUE and removes the cap.
        if (i > getMaxConcurrency()) {
            i = Integer.MAX_VALUE;
        }
        // An unchanged value returns before locking, so no drain happens.
        if (i == this.concurrency) {
            return;
        }
        synchronized (this.queue) {
            this.concurrency = i;
            // No task finished here, so offset the decrement that drainQueue makes.
            this.pendingCount++;
            drainQueue();
        }
    }

    public void setRequested(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12628554)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12628554);
            return;
        }
        if (this.lastRequested == i) {
            return;
        }
        this.lastRequested = i;
        // A negative timeout turns off stepping and applies the target immediately.
        if (getTimeout() < 0) {
            setConcurrency(i);
            return;
        }
        this.queuedLimit = i;
        synchronized (this.lock) {
            ScheduledFuture<?> scheduledFuture = this.scheduledTask;
            // cancel(false) stops a step that has not started without interrupting one that is
            // running.
            if (scheduledFuture != null && !scheduledFuture.isDone() && !this.scheduledTask.isCancelled()) {
                this.scheduledTask.cancel(false);
            }
            // Scheduling this Runnable makes run() the next step after getDelay() ms.
            this.scheduledTask = this.scheduler.schedule(this, getDelay(), TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onCanceled(x xVar, y yVar) {
        Object[] objArr = {xVar, yVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4632253)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4632253);
        } else {
            // Cancel, failure and success each call drainQueue exactly once. The read, redirect
            // and response-start callbacks do nothing.
            super.onCanceled(xVar, yVar);
            drainQueue();
        }
    }

    @Override
    public void onFailed(x xVar, y yVar, e eVar) {
        Object[] objArr = {xVar, yVar, eVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16394927)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16394927);
        } else {
            drainQueue();
        }
    }

    @Override
    public void onReadCompleted(x xVar, y yVar, ByteBuffer byteBuffer) {
    }

    @Override
    public void onRedirectReceived(x xVar, y yVar, String str) {
    }

    @Override
    public void onResponseStarted(x xVar, y yVar) {
    }

    @Override
    public void onSucceeded(x xVar, y yVar) {
        Object[] objArr = {xVar, yVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9741193)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9741193);
        } else {
            drainQueue();
        }
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4544197)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4544197);
            return;
        }
        int i = this.queuedLimit;
        int i2 = this.concurrency;
        boolean z = i <= i2;
        // Stepping happens only when the target exceeds concurrency by at least the threshold. For
        // example, target 100 and concurrency 10 with threshold 20 give a gap of 90, so it steps.
        boolean z2 = i - i2 < getThreshold();
        if (!z && !z2) {
            // Grow concurrency step by step and check again later
            int i3 = i2 == 1 ? 2 : (int) (i2 * getBackoffFactor());
            // A step past the target or the maximum applies the target directly and stops. For
            // example, target 100, maximum 40 and concurrency 30 give 45 > 40, so
            // setConcurrency(100) runs and becomes unlimited.
            if (i3 > Math.min(i, getMaxConcurrency())) {
                setConcurrency(i);
                return;
            }
            setConcurrency(i3);
            synchronized (this.lock) {
                // The next check is stored under lock so that a later setRequested can cancel it.
                this.scheduledTask = this.scheduler.schedule(this, getTimeout(), TimeUnit.MILLISECONDS);
            }
            return;
        }
        // For example, target 25 and concurrency 10 with threshold 20 give a gap of 15, so
        // concurrency becomes 25 at once.
        setConcurrency(i);
    }
}
