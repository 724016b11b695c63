/*
 * Counts retry attempts against a fixed table of three wait intervals {500, 1000, 1500}. Each
 * retry() call advances the counter and reports whether another attempt is allowed, and
 * getCurrentRetryIntervalTime() reads the wait for the current count from the same table. The
 * counter is the only mutable state, so an instance shared by several requests shares one count.
 */
package com.sankuai.xm.network.httpurlconnection.retry;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description : 默认重试策略类
 */
public class DefaultRetryStrategy implements RetryStrategy {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2654198822490798673L);
    }

    public int mCurrentRetryCount;
    public long[] mRetryIntervalArr;

    public DefaultRetryStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15276026)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15276026);
            return;
        }
        mCurrentRetryCount = 0;
        mRetryIntervalArr = new long[]{500, 1000, 1500};
    }

    @Override
    public boolean retry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2459658)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2459658);
        }
        // The count is raised before the check, so calls starting from 0 return true, true, then
        // false once the count reaches 3.
        mCurrentRetryCount++;
        //判断重试次数有没有达到上限
        return mCurrentRetryCount < mRetryIntervalArr.length;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    @Override
    public long getCurrentRetryIntervalTime() {
        // The counter indexes the array directly, so this is in range only for counts 0 to 2;
        // after the first true from retry() it yields 1000.
        return mRetryIntervalArr[mCurrentRetryCount];
    }

    @Override
    public int getRetries() {
        // Fixed at 3, which matches the table length that retry() compares against.
        return 3;
    }

    @Override
    public void setCurrentRetryCount(int count) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(count)}, this, changeQuickRedirect, 4493448)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(count)}, this, changeQuickRedirect, 4493448);
            return;
        }
        // A negative value is ignored and the old count is kept, while 0 resets the counter to the
        // start of the table.
        mCurrentRetryCount = count < 0 ? mCurrentRetryCount : count;
    }
}
