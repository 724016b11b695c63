/*
 * Declares one plugin contract per container lifecycle event, and each has a single void callback
 * that receives the ContainerHost involved. Every nested interface extends IContainerPlugin, so a
 * plugin can implement any subset of these events and still be handled as one IContainerPlugin.
 * The callbacks return nothing, so a plugin cannot veto or delay an event through this contract.
 */
package com.meituan.doraemonpluginframework.sdk.contract;

import unnamed.ContainerHost;

/**
 * 页面生命周期插件
 */
public interface ContainerLifecycle {
    /**
     * 当容器创建时回调
     */
    interface ContainerInitPlugin extends IContainerPlugin {
        void onContainerInit(ContainerHost containerHost);
    }

    /**
     * 当容器显示出来时回调
     */
    interface ContainerAppearedPlugin extends IContainerPlugin {
        void onContainerAppeared(ContainerHost containerHost);
    }

    /**
     * 当容器显示且其RootView也显示出来时回调
     */
    interface RootViewShowPlugin extends IContainerPlugin {
        void onRootViewShow(ContainerHost containerHost);
    }

    /**
     * 当容器pause时回调
     */
    interface ContainerPausePlugin extends IContainerPlugin {
        void onContainerPause(ContainerHost containerHost);
    }

    /**
     * 当容器resume时回调
     */
    interface ContainerResumePlugin extends IContainerPlugin {
        void onContainerResume(ContainerHost containerHost);
    }

    /**
     * 当容器消失的时候回调
     */
    interface ContainerDisappearedPlugin extends IContainerPlugin {
        void onContainerDisappeared(ContainerHost containerHost);
    }

    /**
     * 当容器隐藏时回调
     */
    interface ContainerHidePlugin extends IContainerPlugin {
        void onContainerHide(ContainerHost containerHost);
    }

    /**
     * 当容器被移除时回调
     */
    interface ContainerRemovedPlugin extends IContainerPlugin {
        void onContainerRemoved(ContainerHost containerHost);
    }

    /**
     * 当容器被强制释放时回调
     */
    interface ContainerReleasedPlugin extends IContainerPlugin {
        /**
         * Forced release is declared apart from removal, so a plugin that needs both signals must
         * implement both interfaces.
         */
        void onContainerReleased(ContainerHost containerHost);
    }
}
