/*
 * Two flags drive start, stop, pause and resume: started means the worker is active, and working
 * means it is currently resumed. Starting runs onStart and then resumes, and stopping pauses
 * before onStop. Each hook fires only on a real state change, so repeated calls are ignored.
 * Errors go to a replaceable listener that by default prints the stack trace.
 */
package com.meituan.android.mrn.debug.logcollect;

import com.meituan.android.mrn.logCollector.IWorker;

import android.support.annotation.CallSuper;

public abstract class BaseWorker implements IWorker {

    public boolean mIsStarted;
    public boolean mIsWorking;

    public interface OnErrorListener {
        void onError(Throwable e);
    }

    private static class DefaultOnErrorListener implements OnErrorListener {

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }
    }

    public OnErrorListener mOnErrorListener;

    public BaseWorker() {
        mIsStarted = false;
        mIsWorking = false;
        mOnErrorListener = new DefaultOnErrorListener();
    }

    @Override
    @CallSuper
    public synchronized void start() {
        if (!mIsStarted) {
            mIsStarted = true;
            // onStart runs before resume, so onResume sees setup already done.
            onStart();
            resume();
        }
    }

    @Override
    @CallSuper
    public synchronized void stop() {
        if (mIsStarted) {
            try {
                // A failure while pausing is reported rather than thrown, so the started flag is
                // still cleared and onStop still runs.
                pause();
            } catch (Throwable e) {
                onError(e);
            }
            mIsStarted = false;
            onStop();
        }
    }

    @Override
    @CallSuper
    public synchronized void pause() {
        if (mIsWorking) {
            mIsWorking = false;
            onPause();
        }
    }

    @Override
    @CallSuper
    public synchronized void resume() {
        // Resuming a worker that was never started does nothing; working only turns true while
        // started.
        if (mIsStarted && !mIsWorking) {
            mIsWorking = true;
            onResume();
        }
    }

    @Override
    @CallSuper
    public boolean isWorking() {
        // Both flags are required, so a stopped worker never reports itself as working.
        return mIsStarted && mIsWorking;
    }

    @Override
    @CallSuper
    public boolean isStarted() {
        return mIsStarted;
    }

    @CallSuper
    public void onStart() {

    }

    @CallSuper
    public void onPause() {

    }

    @CallSuper
    public void onResume() {

    }

    @CallSuper
    public void onStop() {

    }

    @CallSuper
    public void onError(Throwable e) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(e);
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        // Null is ignored and the current listener is kept.
        if (listener != null) {
            mOnErrorListener = listener;
        }
    }
}
