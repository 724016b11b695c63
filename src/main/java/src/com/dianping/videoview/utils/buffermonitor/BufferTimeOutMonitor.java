/*
 * Runs a one-shot or repeating timeout on an Android Handler and reports it through
 * Monitor.TimeOutCallback. startMonitor hands the callback, delay and force flag to the inner
 * ScheduleHandler, which stores them in its fields and posts a delayed MSG_MONITOR. handleMessage
 * later reads those same fields to decide whether to fire or re-arm. stopMonitor clears the
 * callback and removes every pending message, so no queued expiry is left. With force set, the
 * first expiry fires; without it, the monitor keeps re-arming until the device reports no network.
 */
package com.dianping.videoview.utils.buffermonitor;

import android.annotation.SuppressLint;
import com.dianping.videoview.utils.buffermonitor.BufferTimeOutMonitor.ScheduleHandler;
import android.os.Handler;
import android.os.Message;

import com.dianping.videoview.utils.WifiStatusMonitor;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BufferTimeOutMonitor implements Monitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("12e1647ff59c9693c13ef2a0f4c5fcef");
    }

    /**
     * The default Handler constructor ties this handler to the Looper of the thread that builds
     * the monitor, which is where handleMessage and the callback run.
     */
    private ScheduleHandler mHandler;

    public BufferTimeOutMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d869f05417d7f0708291283e448428d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d869f05417d7f0708291283e448428d0");
            return;
        }
        mHandler = new ScheduleHandler();
    }

    @Override
    public void startMonitor(final int timeout, final TimeOutCallback callback, boolean force) {
        if (PatchProxy.isSupport(new Object[]{timeout, callback, Byte.valueOf(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0c9b01dd3b0303256a9c0d349aaa953f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{timeout, callback, Byte.valueOf(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0c9b01dd3b0303256a9c0d349aaa953f");
            return;
        }
        // Calling startMonitor while a countdown is pending drops the old message first, so only
        // one MSG_MONITOR is queued and the countdown restarts from the new timeout.
        if (mHandler.hasMessages(ScheduleHandler.MSG_MONITOR)) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler.start(callback, timeout, force);
    }

    @Override
    public void stopMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6592e42e1e0bfb41a40464fab5baa3ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6592e42e1e0bfb41a40464fab5baa3ff");
            return;
        }
        if (mHandler != null)
            mHandler.stop();
    }

    @SuppressLint("HandlerLeak")
    public class ScheduleHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The only message code this handler posts or reacts to; other messages get only the base
         * Handler behaviour.
         */
        public static final int MSG_MONITOR = 1;

        /**
         * These fields are shared state: start sets them, stop nulls the callback, and each expiry
         * reads all three to decide whether to fire or re-arm.
         */
        public Monitor.TimeOutCallback callback;
        public int timeOut;
        public boolean force;


        public ScheduleHandler() {
            if (PatchProxy.isSupport(new Object[]{BufferTimeOutMonitor.this}, this, changeQuickRedirect, false, "78689e4c25441b944a9988a8c4fff938", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{BufferTimeOutMonitor.this}, this, changeQuickRedirect, false, "78689e4c25441b944a9988a8c4fff938");
            }
        }

        public void start(final TimeOutCallback callback, int timeOut, boolean force) {
            if (PatchProxy.isSupport(new Object[]{callback, timeOut, Byte.valueOf(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ad70f7a946e074ec889f8b370842d0da", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{callback, timeOut, Byte.valueOf(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ad70f7a946e074ec889f8b370842d0da");
                return;
            }
            if (this.callback != null) {
                this.callback = null;
            }
            this.callback = callback;
            this.timeOut = timeOut;
            this.force = force;
            // A timeout of zero or less stores the callback but posts nothing, so nothing fires
            // until startMonitor is called again with a positive value.
            if (timeOut > 0)
                sendEmptyMessageDelayed(MSG_MONITOR, timeOut);
        }

        public void stop() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a6a41a7ce58d9f74b6eb449b41fef11", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a6a41a7ce58d9f74b6eb449b41fef11");
                return;
            }
            callback = null;
            // This clears every message and runnable on this handler, not only MSG_MONITOR.
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "9c21bf0a625d0df95af6283fa20749ae", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "9c21bf0a625d0df95af6283fa20749ae");
                return;
            }
            super.handleMessage(msg);
            if (msg.what == MSG_MONITOR) {
                // Forced mode fires on the first expiry whatever the network state, and the
                // following stop clears the callback so one start yields one timeout.
                if (force) {
                    if (callback != null)
                        callback.onTimeOut();
                    stop();
                } else {
                    // 如果不强制超时，非无网则继续延迟
                    if (WifiStatusMonitor.getInstance().getCurrentNetType() == WifiStatusMonitor.NET_TYPE.NONE) {
                        if (callback != null)
                            callback.onTimeOut();
                        stop();
                    } else {
                        // Re-arms with the same delay, so with timeOut 3000 on any non-NONE
                        // network the state is rechecked at 3 s, 6 s, 9 s and so on until it reads
                        // NONE or stopMonitor is called.
                        if (timeOut > 0)
                            sendEmptyMessageDelayed(MSG_MONITOR, timeOut);
                    }
                }
            }
        }
    }

}
