package com.dianping.picassocontroller.vc;

import android.os.Handler;
import android.os.Looper;

/**
 * The host of a Picasso view controller as module code reaches it (obfuscated name kept as its
 * callers use it): z() is the handler of the thread the controller's script runs on, C() the
 * handler of the main thread, and E posts a task to the script thread.
 */
public abstract class a implements VCHost {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The handler of the controller's script thread. */
    public abstract Handler z();

    /** The handler of the main thread. */
    public Handler C() {
        return mainHandler;
    }

    /** Runs the task on the controller's script thread. */
    public void E(Runnable runnable) {
        z().post(runnable);
    }
}
