package com.dianping.picassocontroller.vc;

/**
 * A view controller that runs tasks for module code on its own thread.
 */
public interface VCTaskRunner {

    void post(Runnable runnable);
}
