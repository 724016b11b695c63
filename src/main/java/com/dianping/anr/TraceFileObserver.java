/*
 * Watches a path and forwards an event's path to the Handler as message 155 at most once per 10
 * seconds; setHandler must supply a Handler before an event passes that window.
 */
package com.dianping.anr;

import android.os.FileObserver;
import android.os.Handler;

import java.util.Calendar;

public class TraceFileObserver extends FileObserver {
    private Handler mHandler = null;
    public long last = 0;

    public TraceFileObserver(String path) {
        super(path);
        last = Calendar.getInstance().getTimeInMillis();
    }

    public TraceFileObserver(String path, int mask) {
        super(path, mask);
        last = Calendar.getInstance().getTimeInMillis();
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onEvent(int event, final String path) {
        long now = Calendar.getInstance().getTimeInMillis();

        // 10秒之内的重复事件不触发mHandler
        if ((now - last) >= 10000L) {
            last = now;
            mHandler.obtainMessage(155, path).sendToTarget();
        }
    }
}
