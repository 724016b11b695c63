/*
 * A self-rescheduling polling job. Each run asks the retry controller to check for sends that have
 * timed out. It then posts itself again on queue thread 31 after the controller's current retry
 * interval. Once stopTask sets the flag, the next run returns without re-posting, and that ends
 * the loop.
 */
package com.sankuai.xm.live.message;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.live.message.retry.LiveMessageRetryController;
import com.sankuai.xm.live.message.retry.RetryPolicy;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

public class CheckTimeoutTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-194213737896283406L);
    }

    public LiveMessageRetryController mController;
    public boolean mStoped;

    public CheckTimeoutTask(LiveMessageRetryController controller) {
        Object[] objArr = {controller};
        ChangeQuickRedirect changeQuickRedirect = CheckTimeoutTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13072825)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13072825);
            return;
        }
        mStoped = false;
        mController = controller;
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CheckTimeoutTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6141426)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6141426);
            return;
        }
        // Returning here without posting again is the only way the cycle ends. A run already
        // queued when stopTask is called still executes once, but it does nothing.
        if (mStoped) {
            return;
        }
        // This is the fallback delay when no controller is attached, so the task keeps polling at
        // the default policy interval.
        long scheduleInterval = RetryPolicy.DEFAULT_RETRY_POLICY.getRetryInterval();
        if (mController != null) {
            mController.checkSendingTimeout();
            scheduleInterval = mController.getRetryInterval();
        }
        ThreadPoolScheduler.getInstance().runOnQueueThread(31, this, scheduleInterval);
    }

    public void stopTask() {
        mStoped = true;
    }
}
