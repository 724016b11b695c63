/*
 * Delivers Callback results on the Android main thread. onSuccess and onFailure only post a
 * Runnable, wrapped by Tracing.getTraceRunnable, to a main-Looper Handler, which later calls the
 * matching abstract OnUIThread method.
 */
package com.sankuai.xm.im;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.xm.base.trace.Tracing;

public abstract class UICallback<T> implements Callback<T> {
    public Handler mHandler;

    /**
     * Bound to the main Looper whichever thread constructs the callback.
     */
    public UICallback() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(final int code, final String message) {
        mHandler.post(Tracing.getTraceRunnable(new Runnable() {
            @Override
            public void run() {
                onFailureOnUIThread(code, message);
            }
        }));
    }

    @Override
    public void onSuccess(final T t) {
        mHandler.post(Tracing.getTraceRunnable(new Runnable() {
            @Override
            public void run() {
                onSuccessOnUIThread(t);
            }
        }));
    }

    public abstract void onSuccessOnUIThread(T t);

    public abstract void onFailureOnUIThread(int code, String message);
}
