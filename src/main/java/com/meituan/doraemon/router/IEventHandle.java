package com.meituan.doraemon.router;

/**
 * Handler of the events this package's router dispatches (the router of com.meituan.doraemon.api
 * has its own): told of every event before the receivers get it.
 */
public interface IEventHandle {

    /**
     * @param routerEventRecord the event
     * @return whether the handler accepts the event
     */
    boolean process(MCEventRouter.RouterEventRecord routerEventRecord);
}
