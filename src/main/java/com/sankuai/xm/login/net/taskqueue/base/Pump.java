/*
 * Contract for running a Queue, scheduling work, and quitting with an int reason code.
 */
package com.sankuai.xm.login.net.taskqueue.base;

public interface Pump {
    void quit(int reason);

    int run(Queue queue);

    void schedule();
}
