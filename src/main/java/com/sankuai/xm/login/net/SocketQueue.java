package com.sankuai.xm.login.net;

import com.sankuai.xm.login.net.taskqueue.TaskQueue;
import com.sankuai.xm.login.net.taskqueue.base.Task;

/**
 * The queue of the login connection's thread: its tasks and delayed tasks run in order on one
 * thread, started when the queue is first asked for.
 */
public class SocketQueue extends TaskQueue {

    private static volatile SocketQueue sInstance;

    public static SocketQueue getInstance() {
        if (sInstance == null) {
            synchronized (SocketQueue.class) {
                if (sInstance == null) {
                    SocketQueue queue = new SocketQueue();
                    queue.run();
                    sInstance = queue;
                }
            }
        }
        return sInstance;
    }

    /** Runs the task after delay milliseconds; returns its id (for discard), or -1 if not queued. */
    public long postDelayed(Task task, long delay) {
        return postDelayed(task, delay, false);
    }

    @Override
    public String getThreadName() {
        return "socket_queue";
    }
}
