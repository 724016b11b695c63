/*
 * Runs a callback after a fixed delay on a Handler, either once or repeatedly. The constructor
 * builds one Runnable, which startTimer posts and stopTimer removes. That Runnable checks
 * mIsRunning before calling back, and in repeat mode it posts itself again, so the shared flag is
 * what ends a repeating chain. For example, with interval 1000 and repeat true, the callback fires
 * about 1000 ms after startTimer and then about 1000 ms after each callback returns, until
 * stopTimer.
 */
package com.sankuai.xm.login.util;

import android.os.Handler;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.LoginLog;

/**
 * 定时器
 */
public class AsyncTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Handler mHandler;
    public int mInterval;
    public boolean mRepeat;
    public TimerCallback mCallback;
    public boolean mIsRunning;

    static {
        a.c(-2136027664175928301L);
    }

    public interface TimerCallback {
        void onTimeOut();
    }

    public AsyncTimer(TimerCallback callback, int interval, boolean repeat) {
        Object[] objArr = {callback, Integer.valueOf(interval), Byte.valueOf(repeat ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = AsyncTimer.changeQuickRedirect;
        // When Robust reports a patch for this method, the call goes to the patch and the body
        // below is skipped; the same guard opens the other patchable methods.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9500631)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9500631);
            return;
        }
        // The no-argument Handler binds to the calling thread's Looper, so the timer must be built
        // on a thread that has one, and callbacks run on that thread.
        mHandler = new Handler();
        mIsRunning = false;
        // 运行中时回调，重复模式下再次投递
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mIsRunning) {
                    mCallback.onTimeOut();
                    if (mRepeat) {
                        // mInterval is read again at each repost, so setInterval takes effect from
                        // the next tick.
                        mHandler.postDelayed(mRunnable, mInterval);
                    }
                }
            }
        };
        this.mCallback = callback;
        this.mInterval = interval;
        this.mRepeat = repeat;
    }

    public Runnable mRunnable;

    public void startTimer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AsyncTimer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5123356)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5123356);
            return;
        }
        LoginLog.i("AsyncTimer::startTimer");
        mIsRunning = true;
        mHandler.postDelayed(mRunnable, mInterval);
    }

    public void stopTimer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AsyncTimer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2354050)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2354050);
            return;
        }
        LoginLog.i("AsyncTimer::stopTimer");
        mIsRunning = false;
        mHandler.removeCallbacks(mRunnable);
        // Besides mRunnable, this also clears every other callback and message pending on this
        // Handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    public int getInterval() {
        return mInterval;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void setInterval(int interval) {
        this.mInterval = interval;
    }
}
