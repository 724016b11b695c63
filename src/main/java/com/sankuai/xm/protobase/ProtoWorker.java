/*
 * Runs Runnables on one background Android HandlerThread through a Handler bound to its Looper.
 * getInstance lazily builds the singleton, and the constructor calls init to start the thread and
 * create the Handler. If the Handler refuses a post because its looper has quit, post releases the
 * worker, runs init again and reposts on the new thread. release quits the looper, waits up to
 * about 2 s for the thread to end, then clears the fields and the singleton so the next
 * getInstance builds a fresh worker.
 */
package com.sankuai.xm.protobase;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 基于HandlerThread的单线程任务执行器<br>
 * 所有任务在同一个线程中顺序执行
 *
 */
public class ProtoWorker
{

    private static ProtoWorker sInstance = null;
    private HandlerThread mThread = null;
    private Looper mLooper = null;
    private Handler mHandler = null;

    public static final int TASK_PRIORITY_NORMAL = 0;               //普通任务
    public static final int TASK_PRIORITY_LOW   = 1;                //低优先级任务
    public static final int TASK_PRIORITY_HIGH   = 2;               //高优先级任务

    private ProtoWorker()
    {
        init();
    }

    public static synchronized ProtoWorker getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new ProtoWorker();
        }

        return sInstance;
    }

    public void post(Runnable r)
    {
        // Handler.post returns false when the looper is exiting. The thread is then rebuilt and
        // the failed runnable is posted again on it.
        if (!mHandler.post(r))
        {
            ProtoLog.error("ProtoWorker.post, failed!!!.");

            release();

            init();
            // release cleared sInstance; restoring it keeps getInstance returning this rebuilt
            // worker rather than starting a second thread.
            sInstance = this;

            mHandler.post(r);
        }
    }

    public void post(Runnable r, int delayMillis)
    {
        // Handles refusal the same way as post, keeping the original delay for the repost.
        if (!mHandler.postDelayed(r, delayMillis))
        {
            ProtoLog.error("ProtoWorker.post, failed!!!, delay=" + delayMillis);

            release();

            init();
            sInstance = this;

            mHandler.postDelayed(r, delayMillis);
        }
    }

    public void cannel(Runnable r)
    {
        // Removes queued runs of r that have not started; a run already executing carries on.
        mHandler.removeCallbacks(r);
    }

    public void release()
    {
        ProtoLog.log("ProtoWorker.release.");

        // The do-while(false) lets any missing field skip the teardown with break.
        do
        {
            if (mLooper == null)
            {
                break;
            }

            if (mThread == null)
            {
                break;
            }

            if (mHandler == null)
            {
                break;
            }

            // quit discards every queued message, delayed ones included, so tasks still pending at
            // release never run.
            mLooper.quit();

            // Waits at most 100 × 20 ms = 2 s; if the thread is still alive after that, the fields
            // are cleared anyway.
            for (int i = 0; i < 100; ++i)
            {
                if (!mThread.isAlive())     //HandlerThread.isAlive
                {
                    ProtoLog.log("ProtoWorker.release, stopped at i=" + i);
                    break;
                }

                sleep(20);
            }

            sInstance = null;
            mThread = null;
            mLooper = null;
            mHandler = null;

            ProtoLog.log("ProtoWorker.release, done.");
        } while (false);
    }

    private void init()
    {
        mThread = new HandlerThread("ProtoWorker");
        mThread.start();
        // getLooper blocks until the thread just started has prepared its Looper, so the Handler
        // is built on a ready looper.
        mLooper = mThread.getLooper();      //HandlerThread.getLooper
        mHandler = new Handler(mLooper);
    }

    private void sleep(int delay)
    {
        try
        {
            // An interruption ends this wait early and is swallowed, so release simply polls
            // sooner.
            Thread.sleep(delay);
        }
        catch (Exception e)
        {
            //Do Nothing
        }
    }

}
