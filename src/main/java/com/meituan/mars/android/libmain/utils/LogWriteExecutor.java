package com.meituan.mars.android.libmain.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The one thread the location SDK's log writes run on, so that lines reach the files in the order
 * they were logged.
 */
public class LogWriteExecutor {

    private static volatile LogWriteExecutor instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "mars-log-writer");
            thread.setDaemon(true);
            return thread;
        }
    });

    private LogWriteExecutor() {
    }

    public static LogWriteExecutor getInstance() {
        if (instance == null) {
            synchronized (LogWriteExecutor.class) {
                if (instance == null) {
                    instance = new LogWriteExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
