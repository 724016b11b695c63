/*
 * Base class for a database task before it is queued, carrying the scheduling data a queue reads:
 * enqueue time, wait-for-ready flag, the real task class, head-of-queue, sync, delay, callback and
 * worker-thread choice. Subclasses supply run(). Most setters return this so calls can be chained.
 * setAddQueueStamp and setWaitReady only take effect on head-of-queue tasks, so setHeader(true),
 * and setSync for wait-ready, must come first.
 */
package com.sankuai.xm.base.db;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.trace.TraceRunnable;

/**
 * 数据库操作放入队列前，需要统一转换成DBRunnable对象
 *
 */
public abstract class DBRunnable implements Runnable {
    // 加入队列时间戳
    public long mAddQueueStamp;
    // 是否需要等待数据库准备好
    public boolean mWaitReady;
    // 真实的Runnable Class对象
    public Class mRealClass;
    // 是否放在队列头部
    public boolean mHeader;
    // 是否是同步调用放入队列
    public boolean mSync;
    // 延迟时长，默认为0
    public long mDelay;
    // 回调
    public Callback<?> mCallback;
    // 是否在数据库工作线程执行，默认为true
    public boolean mWithCoreThread;

    /**
     * 默认构造函数
     */
    public DBRunnable() {
        mWithCoreThread = true;
        mHeader = false;
        // getClass() is resolved at runtime, so this records the concrete subclass, including an
        // anonymous one.
        mRealClass = getClass();
        mWaitReady = false;
    }

    /**
     * 只指定了是否使用数据库工作线程执行任务
     *
     * @param withCoreThread 是否放入数据库线程中
     */
    public DBRunnable(boolean withCoreThread) {
        // The shared defaults are set first, then the argument overrides the worker-thread flag.
        mWithCoreThread = true;
        mHeader = false;
        mRealClass = getClass();
        mWaitReady = false;

        mWithCoreThread = withCoreThread;
    }

    /**
     * 初始化参数
     *
     * @param delay          延迟时长
     * @param sync           是否同步调用
     * @param withCoreThread 是否放入DB线程池
     */
    public DBRunnable(long delay, boolean sync, boolean withCoreThread) {
        mWithCoreThread = true;
        mHeader = false;
        mRealClass = getClass();
        mWaitReady = false;

        // The other constructors leave the delay at 0 and sync false.
        mDelay = delay;
        mSync = sync;
        mWithCoreThread = withCoreThread;
    }

    public long getAddQueueStamp() {
        return mAddQueueStamp;
    }

    public void setAddQueueStamp(long addQueueStamp) {
        // Ignored unless this is a head-of-queue task: setAddQueueStamp(1000) on a normal task
        // leaves the stamp at 0.
        if (mHeader) {
            mAddQueueStamp = addQueueStamp;
        }
    }

    public Callback<?> getCallback() {
        return mCallback;
    }

    public DBRunnable setCallback(Callback<?> callback) {
        mCallback = callback;
        return this;
    }

    public long getDelay() {
        return mDelay;
    }

    public DBRunnable setDelay(long delay) {
        mDelay = delay;
        return this;
    }

    public Class getRealClass() {
        return mRealClass;
    }

    public DBRunnable setRealClass(Runnable real) {
        Runnable runnable = real;
        // Unwraps a TraceRunnable so the class of the wrapped task is recorded, not the wrapper's.
        if (real instanceof TraceRunnable) {
            runnable = ((TraceRunnable) real).get();
        }
        // A null argument keeps the previously recorded class.
        mRealClass = (real == null) ? mRealClass : runnable.getClass();
        return this;
    }

    public boolean isHeader() {
        return mHeader;
    }

    public DBRunnable setHeader(boolean header) {
        mHeader = header;
        return this;
    }

    public boolean isSync() {
        return mSync;
    }

    public DBRunnable setSync(boolean sync) {
        mSync = sync;
        return this;
    }

    public boolean isWithCoreThread() {
        return mWithCoreThread;
    }

    public DBRunnable setWithCoreThread(boolean withCoreThread) {
        mWithCoreThread = withCoreThread;
        return this;
    }

    public boolean isWaitReady() {
        return mWaitReady;
    }

    public void setWaitReady(boolean waitReady) {
        // Only turns the flag on, and only for asynchronous head-of-queue tasks: with header true
        // and sync false, true is stored; with sync true, or when passing false, the value stays
        // unchanged.
        if (mHeader && waitReady && !mSync) {
            mWaitReady = waitReady;
        }
    }
}
