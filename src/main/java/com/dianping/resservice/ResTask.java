package com.dianping.resservice;

/**
 * One unit of work run by a ResService. The task reports its progress through setStatus-style
 * changes to the listeners added to it.
 */
public interface ResTask {

    /** Runs the task on the calling thread. */
    void execute();

    void addListener(StatusListener listener);

    enum TaskStatus {
        IDLE,
        RUNNING,
        SUCCESS,
        FAIL
    }

    interface StatusListener<T extends ResTask> {
        void onTaskStatusChanged(T task, TaskStatus status);
    }
}
