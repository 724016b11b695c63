package com.sankuai.titans.protocol.lifecycle;

import com.sankuai.titans.protocol.context.ITitansContainerContext;

/**
 * {@link IContainerLifeCycle} that ignores every callback; plug-ins override those they need.
 */
public class ContainerLifeCycleAdapter implements IContainerLifeCycle {

    @Override
    public void onContainerCreated(ITitansContainerContext containerContext) {
    }
}
