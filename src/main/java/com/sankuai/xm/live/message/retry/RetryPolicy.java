/*
 * Holds the two limits LiveMessageRetryController reads on each check: the retry count an entry
 * may reach before it is failed, and the wait before a resend. The controller compares the wait
 * against System.currentTimeMillis differences, so it is in milliseconds.
 */
package com.sankuai.xm.live.message.retry;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryPolicy {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7635119554624136297L);
    }

    /**
     * Three retries at 10000 ms. Under the controller's counting, that means one send plus three
     * resends about ten seconds apart, then failure at the next check.
     */
    public static final RetryPolicy DEFAULT_RETRY_POLICY = new RetryPolicy(3, 10 * 1000);

    /**
     * Compared with a strict greater-than, so retries equal to this value still resend once more.
     */
    public int mRetryNum;

    public int mRetryInterval;

    /**
     * Neither value is validated; a zero interval makes every check resend an eligible entry.
     */
    public RetryPolicy(int retryNum, int retryInterval) {
        if (PatchProxy.isSupport(new Object[]{retryNum, retryInterval}, this, changeQuickRedirect, 12485075))
            PatchProxy.accessDispatch(new Object[]{retryNum, retryInterval}, this, changeQuickRedirect, 12485075);
        else {
            mRetryNum = retryNum;
            mRetryInterval = retryInterval;
        }
    }

    public int getRetryInterval() {
        return mRetryInterval;
    }

    public int getRetryNum() {
        return mRetryNum;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10617865))
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10617865);
        return "RetryPolicy{" +
                "mRetryNum=" + mRetryNum +
                ", mRetryInterval=" + mRetryInterval +
                '}';
    }
}
