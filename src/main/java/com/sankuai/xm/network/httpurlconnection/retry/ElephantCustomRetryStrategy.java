/*
 * Uses the same counter-based scheme as the default strategy, but takes both the wait intervals
 * and the number of allowed attempts from the caller's array. retry() increments the count and
 * allows another attempt while the count stays below the array length.
 * getCurrentRetryIntervalTime() reads the array at the current count.
 */
package com.sankuai.xm.network.httpurlconnection.retry;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description : 自定义重试策略类
 */
public class ElephantCustomRetryStrategy implements RetryStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4173054523826964056L);
    }

    public int mCurrentRetryCount;
    public long[] mRetryArr;

    public ElephantCustomRetryStrategy(long[] retryArr) {
        if (PatchProxy.isSupport(new Object[]{retryArr}, this, changeQuickRedirect, 9651386)) {
            PatchProxy.accessDispatch(new Object[]{retryArr}, this, changeQuickRedirect, 9651386);
            return;
        }
        // The array is stored without copying. Null becomes {0}, whose length of 1 makes the first
        // retry() return false.
        mRetryArr = retryArr == null ? new long[]{0} : retryArr;
    }

    /**
     * 判断重试次数有没有达到上限
     */
    @Override
    public boolean retry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10732317)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10732317);
        }
        mCurrentRetryCount++;
        // With {200, 400, 800}, calls return true at count 1, true at 2 and false at 3.
        return mCurrentRetryCount < mRetryArr.length;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    @Override
    public long getCurrentRetryIntervalTime() {
        // This read is valid only while the count is below the array length.
        return mRetryArr[mCurrentRetryCount];
    }

    @Override
    public int getRetries() {
        return mRetryArr.length;
    }

    @Override
    public void setCurrentRetryCount(int count) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(count)}, this, changeQuickRedirect, 14762891)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(count)}, this, changeQuickRedirect, 14762891);
            return;
        }
        // A negative value leaves the count unchanged.
        mCurrentRetryCount = count < 0 ? mCurrentRetryCount : count;
    }
}
