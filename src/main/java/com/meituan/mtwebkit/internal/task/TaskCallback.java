package com.meituan.mtwebkit.internal.task;

/**
 * The data callback interface for asynchronous tasks
 */
public interface TaskCallback<T> {
    /**
     * success callback
     */
    void onSuccess(T result);

    /**
     * failure callback
     */
    void onFailure(Throwable throwable);
}
