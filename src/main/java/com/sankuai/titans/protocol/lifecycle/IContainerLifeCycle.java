package com.sankuai.titans.protocol.lifecycle;

import com.sankuai.titans.protocol.context.ITitansContainerContext;

/**
 * Told of a web container's life.
 */
public interface IContainerLifeCycle {

    /** A container (an activity or fragment showing web pages) was made. */
    void onContainerCreated(ITitansContainerContext containerContext);
}
