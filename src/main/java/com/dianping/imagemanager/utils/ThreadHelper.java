/*
 * Builds named worker threads. Each thread made by the same factory gets a fresh sequence number,
 * and every thread is forced to be non-daemon with normal priority.
 */
package com.dianping.imagemanager.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadHelper {
    /**
     * Extends AtomicInteger so the factory is its own thread-safe counter, starting at 0.
     */
    public static class ThreadFactoryImpl extends AtomicInteger implements ThreadFactory {
        public String name;

        public ThreadFactoryImpl(String name) {
            super();
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            // getAndIncrement gives names such as "pool#0", then "pool#1" for a factory named
            // "pool".
            Thread thread = new Thread(r, name + "#" + getAndIncrement());

            // A new Thread inherits daemon status and priority from the creating thread, so both
            // are reset here.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }

            return thread;
        }
    }
}
