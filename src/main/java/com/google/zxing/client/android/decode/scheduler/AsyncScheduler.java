/*
 * Decodes camera frames on one background worker thread, passing each to the first decoder and
 * keeping only the newest frame. decode() stores the frame under mLocker, starts the worker on its
 * first call and wakes it. run() waits while the latest frame is the one it last decoded, then
 * decodes outside the lock, so frames that arrive during a decode overwrite each other and only
 * the last is handled. stop() sets the flag and wakes the worker so its loop ends.
 */
package com.google.zxing.client.android.decode.scheduler;

import android.os.Process;

import com.google.zxing.client.android.Config;
import com.google.zxing.client.android.decode.Decoder;
import com.google.zxing.client.android.decode.FrameData;
import com.google.zxing.client.android.decode.Scheduler;
import com.sankuai.android.jarvis.Jarvis;

public class AsyncScheduler extends Scheduler implements Runnable {

    /**
     * Holds the frame the worker last finished; run() compares it by reference with mFrameData to
     * tell whether a new frame has arrived.
     */
    private volatile FrameData mLastFrameData;
    private volatile FrameData mFrameData;
    private final Object mLocker = new Object();
    private volatile boolean mStopped;
    private Thread mThread;
    private int mPriority;

    public AsyncScheduler(Decoder handler) {
        this(handler, Process.THREAD_PRIORITY_DEFAULT);
    }

    public AsyncScheduler(Decoder handler, int priority) {
        super(handler);
        mPriority = priority;
    }

    /**
     * run() applies the priority once when the worker starts, so a later change does not reach a
     * running worker.
     */
    public void setPriority(int priority) {
        mPriority = priority;
    }

    @Override
    public void decode(FrameData frameData) {
        // Fast exit without taking the lock; the flag is checked again inside because stop() may
        // run in between.
        if (frameData == null || mStopped) {
            return;
        }
        synchronized (mLocker) {
            if (mStopped) {
                return;
            }
            mFrameData = frameData;
            if(mThread == null){
                mThread = Jarvis.newThread(Config.getThreadName(mDecoders[0].getClass().getSimpleName()),this);
                mThread.start();
            }
            mLocker.notifyAll();
        }
    }

    @Override
    public void run() {
        Process.setThreadPriority(mPriority);
        FrameData frameData;
        while (!mStopped) {
            synchronized (mLocker) {
                if (mStopped) {
                    return;
                }
                // Wait until a new frame arrives
                if (mFrameData == mLastFrameData) {
                    try {
                        mLocker.wait();
                    } catch (InterruptedException e) {
                    }
                    continue;
                }

                frameData = mFrameData;
            }
            if (frameData != null) {
                // The decode runs outside the lock, so decode() callers can keep replacing
                // mFrameData meanwhile.
                mDecoders[0].decode(frameData, this);
                mLastFrameData = frameData;
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        synchronized (mLocker) {
            mStopped = true;
            mThread = null;
            mLocker.notifyAll();
        }
    }
}
