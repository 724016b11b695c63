package com.sankuai.android.jarvis;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Jarvis under the minified name ("c") that the map foundation, the Horn dev tools and the image
 * editor call; each method hands on to the Jarvis method it stands for.
 */
public class c {

    /** Jarvis.newThread. */
    public static Thread a(String action, Runnable runnable) {
        return Jarvis.newThread(action, runnable);
    }

    /** Jarvis.newSingleThreadExecutor: tasks of the action run one after another. */
    public static ExecutorService a(String action) {
        return Jarvis.newSingleThreadExecutor(action);
    }

    /** Jarvis.obtainExecutor: the shared background executor. */
    public static Executor a() {
        return Jarvis.obtainExecutor();
    }

    /** Jarvis.obtainExecutor, under its second minified name. */
    public static Executor b() {
        return Jarvis.obtainExecutor();
    }
}
