package com.dianping.picassocontroller.vc;

import android.os.Handler;
import android.os.Looper;

import unnamed.CacheListener;

/**
 * The host of a Picasso view controller as module code reaches it (obfuscated name kept as its
 * callers use it): z() is the handler of the thread the controller's script runs on, C() the
 * handler of the main thread, A() the listener of its request timings, and E posts a task to the
 * script thread.
 */
public abstract class a implements VCHost {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Told of the timings of the requests the page's modules make; none unless the page sets one. */
    public CacheListener cacheListener;

    /** The handler of the controller's script thread. */
    public abstract Handler z();

    /** The handler of the main thread. */
    public Handler C() {
        return mainHandler;
    }

    /** The listener of the page's request timings, or null. */
    public CacheListener A() {
        return cacheListener;
    }

    /** Runs the task on the controller's script thread. */
    public void E(Runnable runnable) {
        z().post(runnable);
    }
}
