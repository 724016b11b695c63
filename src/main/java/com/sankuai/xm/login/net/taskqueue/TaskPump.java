package com.sankuai.xm.login.net.taskqueue;

import com.sankuai.xm.login.net.taskqueue.base.Queue;

/**
 * The pump of a TaskQueue: runs the posted tasks, then the delayed tasks that are due, then waits
 * until the next delayed task is due or a task is posted.
 */
public class TaskPump extends AbstractPump {

    @Override
    public int run(Queue queue) {
        if (!(queue instanceof AbstractQueue)) {
            return -1;
        }
        AbstractQueue taskQueue = (AbstractQueue) queue;
        while (!isQuit() && !Thread.currentThread().isInterrupted()) {
            taskQueue.doTask();
            if (isQuit()) {
                break;
            }
            long nextDelay = taskQueue.doDelayTask();
            waitForWork(nextDelay);
        }
        return mQuitReason;
    }
}
