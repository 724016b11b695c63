package com.sankuai.android.jarvis;

import android.os.Process;
import android.text.TextUtils;

/**
 * Runs a task on a pool thread under the task's name and thread priority, then gives the thread
 * back its own name and priority.
 */
public class JarvisRunnable implements Runnable {
    private final Runnable task;
    private final String name;
    private final JarvisThreadPriority priority;

    public JarvisRunnable(Runnable task, String name, JarvisThreadPriority priority) {
        this.task = task;
        this.name = name;
        this.priority = priority;
    }

    @Override
    public void run() {
        if (task == null) {
            return;
        }
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        int oldPriority = Process.getThreadPriority(Process.myTid());
        if (!TextUtils.isEmpty(name)) {
            thread.setName(name);
        }
        if (priority != null) {
            Process.setThreadPriority(priority.getThreadPriority());
        }
        try {
            task.run();
        } finally {
            thread.setName(oldName);
            if (priority != null) {
                Process.setThreadPriority(oldPriority);
            }
        }
    }
}
