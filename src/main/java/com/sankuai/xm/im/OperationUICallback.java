/*
 * Moves IMClient operation results onto the Android main thread: onResult posts a runnable,
 * wrapped by Tracing.getTraceRunnable, to a Handler bound to the main looper, and that runnable
 * calls the subclass's onResultOnUIThread with the same result.
 */
package com.sankuai.xm.im;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.trace.Tracing;

/**
 * UI操作的callback。
 *
 * @param <T> 操作的返回结果。
 * @see IMClient
 */
public abstract class OperationUICallback<T> extends IMClient.OperationCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Handler mHandler;

    public OperationUICallback() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = OperationUICallback.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5068255)) {
            PatchProxy.accessDispatch(args, this, redirect, 5068255);
            return;
        }
        // Binding to Looper.getMainLooper() instead of the current thread's looper lets the
        // callback be constructed on any thread, including one without a looper.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResult(final T result) {
        Object[] args = {result};
        ChangeQuickRedirect redirect = OperationUICallback.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15644372)) {
            PatchProxy.accessDispatch(args, this, redirect, 15644372);
            return;
        }
        // post only queues the runnable, so onResult returns before onResultOnUIThread runs, even
        // when onResult is called on the main thread.
        mHandler.post(Tracing.getTraceRunnable(new Runnable() {
            @Override
            public void run() {
                onResultOnUIThread(result);
            }
        }));
    }

    /**
     * 本次操作的结果onResult被切换到了UI线程执行。
     *
     * @param result 操作的返回结果。
     */
    public abstract void onResultOnUIThread(T result);
}
