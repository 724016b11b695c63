package com.dianping.util;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * One background thread for the data services' small jobs (cache writes and the like), started on
 * first use.
 */
public class Daemon {
    private static HandlerThread thread;

    private Daemon() {
    }

    public static synchronized Looper looper() {
        if (thread == null) {
            thread = new HandlerThread("daemon", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
        }
        return thread.getLooper();
    }
}
