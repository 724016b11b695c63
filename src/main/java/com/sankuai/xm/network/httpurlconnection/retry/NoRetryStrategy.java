/*
 * Retry strategy with no state: retry() is always false, and every count, interval and limit reads
 * as zero.
 */
package com.sankuai.xm.network.httpurlconnection.retry;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * @description : 无重试策略类
 */
public class NoRetryStrategy implements RetryStrategy {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4419561125841444258L);
    }

    /**
     * 每次都返回false
     */
    @Override
    public boolean retry() {
        return false;
    }

    @Override
    public int getCurrentRetryCount() {
        return 0;
    }

    @Override
    public long getCurrentRetryIntervalTime() {
        return 0;
    }

    @Override
    public int getRetries() {
        return 0;
    }

    @Override
    public void setCurrentRetryCount(int count) {

    }
}
