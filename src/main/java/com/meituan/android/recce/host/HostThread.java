package com.meituan.android.recce.host;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread a Recce instance runs its bundle on, one per instance, named after the bundle.
 */
public class HostThread {

    private final HandlerThread thread;
    private Handler handler;

    public HostThread(String bundleName) {
        thread = new HandlerThread("recce-host-" + bundleName);
    }

    /** The host runs on this thread of its own, never on the UI thread. */
    public boolean isHostRunOnUIThread() {
        return false;
    }

    public void start() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void execute(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /** Drops the tasks not yet run and ends the thread. */
    public void quit() {
        thread.quit();
    }
}
