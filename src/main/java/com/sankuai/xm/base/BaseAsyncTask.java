package com.sankuai.xm.base;

import com.sankuai.xm.log.MLog;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.concurrent.Executor;

/**
 * A job run off the UI thread: execute() runs call() on the executor, then hands its result to
 * onSuccess on that same thread. What either throws is logged and dropped.
 */
public abstract class BaseAsyncTask<T> implements Runnable {

    private static final String TAG = "BaseAsyncTask";
    private static volatile Executor sDefaultExecutor;

    private final Executor mExecutor;

    /** A null executor runs the task on the IM kit's shared io pool. */
    public BaseAsyncTask(Executor executor) {
        mExecutor = executor;
    }

    public abstract T call() throws Exception;

    public abstract void onSuccess(T result) throws Exception;

    public void execute() {
        Executor executor = mExecutor;
        if (executor == null) {
            if (sDefaultExecutor == null) {
                synchronized (BaseAsyncTask.class) {
                    if (sDefaultExecutor == null) {
                        sDefaultExecutor = ThreadPoolScheduler.getInstance().newIOPool();
                    }
                }
            }
            executor = sDefaultExecutor;
        }
        executor.execute(this);
    }

    @Override
    public void run() {
        try {
            onSuccess(call());
        } catch (Exception e) {
            MLog.e(TAG, e);
        }
    }
}
