package com.sankuai.meituan.android.knb;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * what the container's handlers share at run time: the app's context (handed to
 * KNBWebManager.init) and a pool for background work.
 */
public final class KNBRuntime {
    private static final KNBRuntime RUNTIME = new KNBRuntime();

    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    private KNBRuntime() {
    }

    public static KNBRuntime getRuntime() {
        return RUNTIME;
    }

    /** The application context, or null before KNBWebManager.init. */
    public Context getContext() {
        return KNBWebManager.getContext();
    }

    public void executeOnThreadPool(Runnable runnable) {
        if (runnable != null) {
            threadPool.execute(runnable);
        }
    }
}
