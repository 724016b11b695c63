/*
 * Raises a time-out callback after a delay by posting a delayed MSG_MONITOR message to a Handler.
 * startMonitor clears any pending message and arms the handler with the callback, delay and force
 * mode, and stopMonitor drops the callback and all queued messages. When the message arrives in
 * force mode, the callback runs once. Otherwise it runs only when WifiStatusMonitor reports no
 * network, and while a network is present the check is re-posted every timeOut milliseconds. The
 * handler is bound to the looper of the thread that constructs the monitor.
 */
package com.dianping.videoview.utils.buffermonitor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.dianping.videoview.utils.WifiStatusMonitor;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BufferTimeOutMonitor implements Monitor {

    public ScheduleHandler mHandler;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3179656927355770244L);
    }

    public BufferTimeOutMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5961944)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5961944);
            return;
        }
        // A no-argument Handler binds to the constructing thread's Looper, so messages and
        // callbacks run on that thread, and construction throws on a thread without one.
        mHandler = new ScheduleHandler();
    }

    @Override
    public void startMonitor(int timeOut, TimeOutCallback callback, boolean force) {
        if (PatchProxy.isSupport(new Object[]{timeOut, callback, new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6686476)) {
            PatchProxy.accessDispatch(new Object[]{timeOut, callback, new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6686476);
            return;
        }
        // Clearing first keeps a single timer. Otherwise an earlier delayed message would stay
        // queued and fire the newly installed callback before the new delay ends.
        if (mHandler.hasMessages(ScheduleHandler.MSG_MONITOR)) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler.start(callback, timeOut, force);
    }

    @Override
    public void stopMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12686976)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12686976);
            return;
        }
        if (null != mHandler) {
            mHandler.stop();
        }
    }

    @SuppressLint("HandlerLeak")
    class ScheduleHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final int MSG_MONITOR = 0x01;

        /**
         * State of the current run. start replaces all three values, and handleMessage reads them
         * when the message arrives.
         */
        public TimeOutCallback callback;
        public int timeOut = 0;
        public boolean force = false;


        public ScheduleHandler() {
            if (PatchProxy.isSupport(new Object[]{BufferTimeOutMonitor.this}, this, changeQuickRedirect, 3338518)) {
                PatchProxy.accessDispatch(new Object[]{BufferTimeOutMonitor.this}, this, changeQuickRedirect, 3338518);
                return;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 13031319)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 13031319);
                return;
            }
            super.handleMessage(msg);
            // Example without force and timeOut 5000: at 5 s the net type is checked, and if a
            // network is present another check is posted for 10 s, and so on until the type is
            // NONE or stop is called.
            if (msg.what == MSG_MONITOR) {
                if(force) {
                    if (null != callback) {
                        callback.onTimeOut();
                    }
                    // Drops the callback and anything still queued, so the run ends after a single
                    // callback.
                    stop();
                } else {
                    if(WifiStatusMonitor.getInstance().getCurrentNetType() == WifiStatusMonitor.NET_TYPE.NONE) {
                        if (null != callback) {
                            callback.onTimeOut();
                        }
                        stop();
                    } else {
                        // With timeOut zero or less nothing is re-posted, and the run ends without
                        // any callback.
                        if (timeOut > 0) {
                            this.sendEmptyMessageDelayed(MSG_MONITOR, timeOut);
                        }
                    }
                }
            }
        }

        public void start(TimeOutCallback callback, int timeOut, boolean force) {
            if (PatchProxy.isSupport(new Object[]{callback, new Integer(timeOut), new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2486140)) {
                PatchProxy.accessDispatch(new Object[]{callback, new Integer(timeOut), new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2486140);
                return;
            }
            if (null != this.callback) {
                this.callback = null;
            }
            this.callback = callback;
            this.timeOut = timeOut;
            this.force = force;
            // With timeOut zero or less nothing is posted, so the callback is held but never
            // called.
            if (timeOut > 0) {
                this.sendEmptyMessageDelayed(MSG_MONITOR, timeOut);
            }
        }

        public void stop() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3212533)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3212533);
                return;
            }
            callback = null;
            // A null token removes every pending callback and message on this handler.
            this.removeCallbacksAndMessages(null);
        }

    }

}
