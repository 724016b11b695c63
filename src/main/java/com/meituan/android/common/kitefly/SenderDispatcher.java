/*
 * Makes sure only one process at a time reads and uploads queued report data, using a file lock in
 * the cache directory plus an in-process status counter. trySend claims the right to send, the
 * caller then reads and reports, and tryDone releases the lock or asks for another round. If the
 * main process finds the lock held elsewhere, it parks in status 3 and retries on the consumer
 * thread every 3000 ms until it gets the lock. Other processes give up at once instead. Each
 * method first lets PatchProxy take the call and returns early if it does.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.meituan.android.common.metricx.utils.StoreUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上报发送器调度器
 */
public class SenderDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ConsumerNRT mNRT;
    public Context mContext;
    // 状态: 0 空闲, 1 准备发送, 2 发送中, 3 主进程等待重试, 4 发送中收到新的发送请求, 5 完成
    @VisibleForTesting
    public AtomicInteger mStatus;
    @VisibleForTesting
    public AtomicBoolean mScheduleCheckProcess;
    /**
     * 文件锁，保证多个进程中只有一个进程在上报数据
     */
    public Fcntl4J mProcessLock;

    public SenderDispatcher(@NonNull ConsumerNRT NRT, @NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{NRT, context}, this, changeQuickRedirect, 1103785)) {
            PatchProxy.accessDispatch(new Object[]{NRT, context}, this, changeQuickRedirect, 1103785);
            return;
        }
        mStatus = new AtomicInteger();
        mScheduleCheckProcess = new AtomicBoolean();
        mNRT = NRT;
        mContext = context;
        // All processes build this path from the same cache file name, so they contend on one
        // lock.
        mProcessLock = new Fcntl4J(StoreUtils.getCache(mContext, "babel_nrt.lock").getAbsolutePath());
        // The retry action runs on the NRT consumer thread and calls back into
        // checkSubprocessDoneAndRetrySend.
        mMainProcessResendAction = Objects.requireNonNull(mNRT).new WatchDogRunnable("sender-retry") {
            @Override
            public void watchAction() {
                SenderDispatcher.this.checkSubprocessDoneAndRetrySend();
            }
        };
    }

    public Consumer.WatchDogRunnable mMainProcessResendAction;

    private void scheduleCheckSubprocess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16273680)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16273680);
            return;
        }
        // The flag keeps at most one retry queued, however many callers ask for it.
        if (mScheduleCheckProcess.compareAndSet(false, true)) {
            mNRT.scheduleConsumerThreadAction(mMainProcessResendAction, 3000L); //延时检查其他进程是否发送完毕
        }
    }

    private synchronized void checkSubprocessDoneAndRetrySend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 381228)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 381228);
            return;
        }
        // Cleared before the check so the check itself, or a later scheduleCheckSubprocess, can
        // queue again.
        mScheduleCheckProcess.set(false);
        // The method acts only while parked in 3, so a stale or duplicate run does nothing.
        if (mStatus.compareAndSet(3, 1)) {
            try {
                // On success it starts reporting itself, because no trySend caller is waiting for
                // this round. On failure it returns to 3 and queues another check.
                if (mProcessLock.processLock(true)) {
                    mStatus.set(2);
                    mNRT.realReadAndReporter();
                } else {
                    mStatus.set(3);
                    scheduleCheckSubprocess();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mStatus.set(2);
                mNRT.realReadAndReporter();
            }
        }
    }

    @AnyThread
    public boolean trySend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6970693)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6970693);
        }
        // The loop leaves once it moves idle 0 to 1. From 1 or 5 the main process sleeps 100 ms
        // and tries again. From 2 it marks 4 so that tryDone runs another round, and from 3 or 4 a
        // send is already pending.
        while (!mStatus.compareAndSet(0, 1)) {
            if (!ProcessUtils.isMainProcess(mContext)) {
                return false;
            }
            //正在发送中，标记发送完成后需要再次发送
            if (mStatus.compareAndSet(2, 4)) {
                return false;
            }
            if (mStatus.get() == 3) {
                return false;
            }
            if (mStatus.get() == 4) {
                return false;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            // Example: process A holds the lock, and the main process calls trySend. The status
            // goes 0 to 1, the lock fails, and the status becomes 3. About 3000 ms later the retry
            // moves 3 to 1, gets the lock, and sets 2.
            if (mProcessLock.processLock(true)) {
                mStatus.set(2);
                return true;
            } else {
                if (ProcessUtils.isMainProcess(mContext)) {
                    //主进程发现锁被其他进程持有，标记稍后重试
                    mStatus.set(3);
                    scheduleCheckSubprocess();
                } else {
                    mStatus.set(0);
                }
                return false;
            }
        } catch (IOException e) {
            // After a lock error, the main process still sends, while other processes drop back to
            // idle.
            e.printStackTrace();
            if (ProcessUtils.isMainProcess(mContext)) {
                mStatus.set(2);
                return true;
            }
            mStatus.set(0);
            return false;
        }
    }

    public void markStartReading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5556488)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5556488);
            return;
        }
        // Sets sending directly and bypasses the claim and lock steps in trySend.
        mStatus.set(2);
    }

    public boolean tryDone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14448715)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14448715);
        }
        // Other processes never enter status 4, so they always unlock and finish.
        if (!ProcessUtils.isMainProcess(mContext)) {
            mProcessLock.processUnLock();
            mStatus.set(0);
            return true;
        }
        do {
            //常规情况
            if (mStatus.compareAndSet(2, 5)) {
                mProcessLock.processUnLock();
                mStatus.set(0);
                return true;
            }
            //发送期间有新的发送请求，恢复为发送中，继续发送
        } while (!mStatus.compareAndSet(4, 2));
        return false;
    }
}
