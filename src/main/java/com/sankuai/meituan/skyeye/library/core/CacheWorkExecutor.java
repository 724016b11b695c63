/*
 * Hands cache work to one shared executor, created through Jarvis with a static thread factory.
 * Callers submit Runnables through post, and any exception thrown while submitting is swallowed,
 * so that task is lost.
 */
package com.sankuai.meituan.skyeye.library.core;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 缓存任务执行器
 */
public class CacheWorkExecutor {
    public static final ThreadFactory threadFactory;

    static {
        com.meituan.android.paladin.a.c(-5455889913562351128L);
        // Numbers each new thread with a counter that starts at 1, so the first thread is named
        // "Skyeye Runnable #1" and the next "#2".
        threadFactory = new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);
            public Thread newThread(Runnable r) {
                return new Thread(r, "Skyeye Runnable #" + this.count.getAndIncrement());
            }
        };
    }

    public ExecutorService executor;

    /**
     * The holder class is initialized only on the first getInstance call, so the JVM creates the
     * shared instance and its executor lazily and exactly once.
     */
    private static class CacheWorkHolder {
        public static CacheWorkExecutor instance = new CacheWorkExecutor();
    }

    public static CacheWorkExecutor getInstance() {
        return CacheWorkHolder.instance;
    }

    /**
     * Each direct construction builds a separate executor; getInstance always returns the one
     * shared instance.
     */
    public CacheWorkExecutor() {
        executor = Jarvis.newSingleThreadExecutor("Skyeye-CacheWorkHandler", threadFactory);
    }

    //提交任务到单线程执行器，提交失败时忽略
    public void post(Runnable r) {
        try {
            executor.execute(r);
        } catch (Exception ignored) {
            //noop
        }
    }
}
