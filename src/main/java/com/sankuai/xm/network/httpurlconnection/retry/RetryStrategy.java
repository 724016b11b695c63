package com.sankuai.xm.network.httpurlconnection.retry;

/**
 * policy interface to deal with retry logic
 */
public interface RetryStrategy {
    /**
     * decide whether to retry
     */
    boolean retry();

    /**
     * for retry,maybe we need a interval to run next retry job
     */
    long getCurrentRetryIntervalTime();

    /**
     * @return retry count
     */
    int getCurrentRetryCount();

    /**
     * set retry count
     *
     * @param currentRetryCount 已经重试的次数
     */
    void setCurrentRetryCount(int currentRetryCount);

    /**
     * @return retry count
     */
    int getRetries();
}
