package com.meituan.android.mrn.containerplugin.stage;

import com.meituan.android.mrn.containerplugin.plugincore.ContainerParams;

/**
 * 容器生命周期的各个阶段
 */
public interface IContainerLifeCycleStage extends IStage {

    /**
     * 容器创建阶段
     */
    interface IContainerCreateStage extends IContainerLifeCycleStage {

        String NAME = "ContainerCreateStage";

        void onCreate(CreateContainerParams params);

        class CreateContainerParams extends ContainerParams {
        }
    }
}
