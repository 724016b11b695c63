package com.sankuai.android.jarvis;

import android.os.Process;

/**
 * Scheduling priority of Jarvis threads, as Process.setThreadPriority takes it.
 */
public enum JarvisThreadPriority {
    PRIORITY_HIGH(Process.THREAD_PRIORITY_FOREGROUND),
    PRIORITY_NORMAL(Process.THREAD_PRIORITY_DEFAULT),
    PRIORITY_LOW(Process.THREAD_PRIORITY_BACKGROUND);

    private final int threadPriority;

    JarvisThreadPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    public int getThreadPriority() {
        return threadPriority;
    }
}
