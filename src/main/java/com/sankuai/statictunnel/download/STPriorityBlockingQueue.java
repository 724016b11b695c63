/*
 * Lets a thread pool run download workers in priority order, high first, then normal, then low.
 * The parent queue receives every element and gives the blocking and size behaviour. Each
 * DownloadWorker is also copied into the sub-queue for its task priority. poll and take drop one
 * element from the parent to keep its size in step, then return the head of the highest non-empty
 * sub-queue.
 */
package com.sankuai.statictunnel.download;

import com.meituan.android.paladin.Paladin;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.StaticTunnelLogger;

/**
 * 优先级阻塞队列
*/
public class STPriorityBlockingQueue extends LinkedBlockingQueue<Runnable> {
    public static final String TAG = "STPriorityBlockingQueue";
    public LinkedBlockingQueue<Runnable> lowQueue;
    public LinkedBlockingQueue<Runnable> normalQueue;
    public LinkedBlockingQueue<Runnable> highQueue;

    static {
        Paladin.record(7504832097513660377L);
    }

    public STPriorityBlockingQueue() {
        super();
        lowQueue = new LinkedBlockingQueue<>();
        normalQueue = new LinkedBlockingQueue<>();
        highQueue = new LinkedBlockingQueue<>();
    }

    @Override
    public boolean offer(Runnable e) {
        boolean lowOffer = true;
        boolean normalOffer = true;
        boolean highOffer = true;
        if (e instanceof DownloadWorker) {
            DownloadWorker worker = (DownloadWorker) e;
            if (worker.getTask().priority == DownloadTask.TaskPriority.LOW.getId()) {
                StaticTunnelLogger.debugAssert(TAG, "offer low...");
                lowOffer = lowQueue.offer(e);
            } else if (worker.getTask().priority == DownloadTask.TaskPriority.NORMAL.getId()) {
                StaticTunnelLogger.debugAssert(TAG, "offer normal...");
                normalOffer = normalQueue.offer(e);
            } else if (worker.getTask().priority == DownloadTask.TaskPriority.HIGH.getId()) {
                StaticTunnelLogger.debugAssert(TAG, "offer high...");
                highOffer = highQueue.offer(e);
            }
        }
        // Returns true only when the parent and the chosen sub-queue both accept the element. A
        // worker whose priority matches none of the three ids, or any other Runnable, goes into
        // the parent only.
        return super.offer(e) && lowOffer && normalOffer && highOffer;
    }

    @Override
    public synchronized Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
        if (!highQueue.isEmpty()) {
            StaticTunnelLogger.debugAssert(TAG, "poll high...");
            // The dropped parent element need not be the one returned. With low A then high B
            // offered, the parent holds [A,B], and this drops A but returns B. The next call drops
            // B and returns A from the low queue.
            super.poll(timeout, unit);
            return highQueue.poll(timeout, unit);
        }
        if (!normalQueue.isEmpty()) {
            StaticTunnelLogger.debugAssert(TAG, "poll normal...");
            super.poll(timeout, unit);
            return normalQueue.poll(timeout, unit);
        }
        if (!lowQueue.isEmpty()) {
            StaticTunnelLogger.debugAssert(TAG, "poll low...");
            super.poll(timeout, unit);
            return lowQueue.poll(timeout, unit);
        }
        return super.poll(timeout, unit);
    }

    @Override
    public synchronized Runnable take() throws InterruptedException {
        if (!highQueue.isEmpty()) {
            StaticTunnelLogger.debugAssert(TAG, "take high...");
            super.take();
            return highQueue.take();
        }
        if (!normalQueue.isEmpty()) {
            StaticTunnelLogger.debugAssert(TAG, "take normal...");
            super.take();
            return normalQueue.take();
        }
        if (!lowQueue.isEmpty()) {
            StaticTunnelLogger.debugAssert(TAG, "take low...");
            super.take();
            return lowQueue.take();
        }
        // With every sub-queue empty, this blocks while holding the monitor, so other take and
        // poll callers wait until it returns.
        return super.take();
    }


}
