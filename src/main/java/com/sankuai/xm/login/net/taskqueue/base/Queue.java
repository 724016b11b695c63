/*
 * Accepts Task objects, either immediately or after a delay; each post returns a long id that
 * discard later takes to drop that task.
 */
package com.sankuai.xm.login.net.taskqueue.base;

public interface Queue {
    void discard(long taskId);

    void discardAll();

    void join(long timeout);

    long post(Task task);

    long postDelayed(Task task, long delay, boolean max);

    void quit(int reason, long rest);

    int run();
}
