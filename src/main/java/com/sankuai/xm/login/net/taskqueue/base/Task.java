/*
 * Single unit of work: implementors put their action in execute, and Queue.post accepts it.
 */
package com.sankuai.xm.login.net.taskqueue.base;

public interface Task {
    void execute();
}
