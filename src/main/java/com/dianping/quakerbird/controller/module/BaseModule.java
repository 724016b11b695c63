/*
 * Abstract base for modules: the public host field holds the TaskHost, while init and destroy are
 * empty hooks to override.
 */
package com.dianping.quakerbird.controller.module;

import com.dianping.quakerbird.controller.task.TaskHost;

public abstract class BaseModule {

    public TaskHost host;

    /**
     * 可在此方法内进行模块的初始化工作
     */
    public void init() {

    }

    /**
     * 可在此方法内进行模块的资源释放
     */
    public void destroy() {

    }
}
