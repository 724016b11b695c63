package com.sankuai.xm.protobase;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 基于HandlerThread的单线程任务执行器<br>
 * 所有任务在同一个线程中顺序执行<br>
 * Low-priority twin of ProtoWorker: the same single-thread executor on its own background-priority
 * thread, for bulk DB writes (group lists, members) that should not delay ProtoWorker tasks.
 *
 */
public class ProtoLPWorker
{

    /**
     * Cleared by release, so the next getInstance builds a new worker and thread.
     */
    private static ProtoLPWorker sInstance = null;
    private HandlerThread mThread = null;
    private Looper mLooper = null;
    private Handler mHandler = null;

    public static final int TASK_PRIORITY_NORMAL = 0;               //普通任务
    public static final int TASK_PRIORITY_LOW   = 1;                //低优先级任务
    public static final int TASK_PRIORITY_HIGH   = 2;               //高优先级任务

    private ProtoLPWorker()
    {
        init();
    }

    public static synchronized ProtoLPWorker getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new ProtoLPWorker();
        }

        return sInstance;
    }

    public void post(Runnable r)
    {
        // Handler.post returns false when the looper is exiting. The thread is then rebuilt and
        // the failed runnable is posted again on it.
        if (!mHandler.post(r))
        {
            ProtoLog.error("ProtoLPWorker.post, failed!!!.");

            release();

            init();
            sInstance = this;

            mHandler.post(r);
        }
    }

    public void post(Runnable r, int delayMillis)
    {
        if (!mHandler.postDelayed(r, delayMillis))
        {
            ProtoLog.error("ProtoLPWorker.post, failed!!!, delay=" + delayMillis);

            release();

            init();
            sInstance = this;

            mHandler.postDelayed(r, delayMillis);
        }
    }

    public void cannel(Runnable r)
    {
        // Removes only pending posts of r; one already running is not stopped.
        mHandler.removeCallbacks(r);
    }

    public void release()
    {
        ProtoLog.log("ProtoLPWorker.release.");

        // Any missing piece skips the shutdown via break.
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

            // quit discards all messages still queued.
            mLooper.quit();

            // Waits up to about 2 seconds (100 x 20 ms) for the thread to end, then clears the
            // fields either way.
            for (int i = 0; i < 100; ++i)
            {
                if (!mThread.isAlive())     //HandlerThread.isAlive
                {
                    ProtoLog.log("ProtoLPWorker.release, stopped at i=" + i);
                    break;
                }

                sleep(20);
            }

            sInstance = null;
            mThread = null;
            mLooper = null;
            mHandler = null;

            ProtoLog.log("ProtoLPWorker.release, done.");
        } while (false);
    }

    private void init()
    {
        mThread = new HandlerThread("ProtoLPWorker", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mThread.start();
        // getLooper blocks until the started thread has created its looper, so the handler is
        // bound to that thread.
        mLooper = mThread.getLooper();      //HandlerThread.getLooper
        mHandler = new Handler(mLooper);
    }

    /**
     * An interruption ends this sleep early and is otherwise ignored.
     */
    private void sleep(int delay)
    {
        try
        {
            Thread.sleep(delay);
        }
        catch (Exception e)
        {
            //Do Nothing
        }
    }

}
