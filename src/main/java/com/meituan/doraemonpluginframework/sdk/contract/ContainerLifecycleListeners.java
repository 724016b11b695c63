/*
 * Declares one single-method plugin interface for each container lifecycle event: init, resume,
 * pause, stop, appeared, disappeared, hidden, released and root view shown. Each extends
 * IContainerPlugin and receives the container's ContainerParams. A plugin implements only the
 * events it needs and reads page, context and request data from that argument.
 */
package com.meituan.doraemonpluginframework.sdk.contract;

/**
 * 生命周期相关Plugin定义
 */
public interface ContainerLifecycleListeners {

    interface ContainerStopListener extends IContainerPlugin {
        void onContainerStopped(ContainerParams params);
    }

    interface ContainerResumeListener extends IContainerPlugin {
        void onContainerResumed(ContainerParams params);
    }

    interface ContainerAppearedListener extends IContainerPlugin {
        void onContainerAppeared(ContainerParams params);
    }

    interface ContainerDisappearedListener extends IContainerPlugin {
        void onContainerDisappeared(ContainerParams params);
    }

    interface ContainerHiddenListener extends IContainerPlugin{
        void onContainerHidden(ContainerParams params);
    }

    interface ContainerReleasedListener extends IContainerPlugin{
        void onContainerReleased(ContainerParams params);
    }

    interface ContainerInitListener extends IContainerPlugin {
        void onContainerInit(ContainerParams params);
    }

    interface ContainerPauseListener extends IContainerPlugin {
        void onContainerPaused(ContainerParams params);
    }

    interface RootViewShowListener extends IContainerPlugin {
        void onRootViewShow(ContainerParams params);
    }
}
