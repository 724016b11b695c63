/*
 * Collects thread settings and turns them into a ThreadFactory that wraps a backing factory. Each
 * null field means that setting is left as the backing factory made it. build copies the fields
 * into the new factory at that moment, so later setter calls do not change factories already
 * built. Only the priority and name format have setters. Daemon, handler and backing factory stay
 * null, so newThread skips those steps and uses Executors.defaultThreadFactory.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {
    private String nameFormat = null;
    private Boolean daemon = null;
    private Integer priority = null;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
    private ThreadFactory backingThreadFactory = null;

    private static ThreadFactory buildThreadFactory(ThreadFactoryBuilder threadFactoryBuilder) {
        final String str = threadFactoryBuilder.nameFormat;
        final Boolean bool = threadFactoryBuilder.daemon;
        final Integer num = threadFactoryBuilder.priority;
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = threadFactoryBuilder.uncaughtExceptionHandler;
        ThreadFactory threadFactory = threadFactoryBuilder.backingThreadFactory;
        if (threadFactory == null) {
            threadFactory = Executors.defaultThreadFactory();
        }
        final ThreadFactory threadFactory2 = threadFactory;
        // Each built factory gets its own counter, created only when a name format is set.
        final AtomicLong atomicLong = str != null ? new AtomicLong(0L) : null;
        return new ThreadFactory() {
            @Override // java.util.concurrent.ThreadFactory
            public Thread newThread(Runnable runnable) {
                Thread newThread = threadFactory2.newThread(runnable);
                String str2 = str;
                if (str2 != null) {
                    // Threads are numbered from 0 in creation order, so "worker-%d" gives
                    // "worker-0", then "worker-1".
                    newThread.setName(String.format(str2, Long.valueOf(atomicLong.getAndIncrement())));
                }
                Boolean bool2 = bool;
                if (bool2 != null) {
                    newThread.setDaemon(bool2.booleanValue());
                }
                Integer num2 = num;
                if (num2 != null) {
                    // Thread.setPriority throws IllegalArgumentException for values outside 1 to
                    // 10, so a bad priority fails when a thread is made, not when it is set.
                    newThread.setPriority(num2.intValue());
                }
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler2 = uncaughtExceptionHandler;
                if (uncaughtExceptionHandler2 != null) {
                    newThread.setUncaughtExceptionHandler(uncaughtExceptionHandler2);
                }
                return newThread;
            }
        };
    }

    public ThreadFactoryBuilder setPriority(Integer num) {
        // Passing null clears an earlier priority, so threads keep the backing factory's value.
        this.priority = num;
        return this;
    }

    public ThreadFactoryBuilder setNameFormat(String str) {
        // Fails early if the format is invalid.
        String.format(str, 0);
        this.nameFormat = str;
        return this;
    }

    public ThreadFactory build() {
        return buildThreadFactory(this);
    }
}
