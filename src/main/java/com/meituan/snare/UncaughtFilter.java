package com.meituan.snare;

@Deprecated
public interface UncaughtFilter {
    /**
     * @param thread     see {@link Thread}
     * @param throwable  see {@link Throwable}
     * @param crashName  see {@link CrashContext}
     */
    boolean onUncaught(int waitTime, Thread thread, Throwable throwable, CrashContext crashName);
}
