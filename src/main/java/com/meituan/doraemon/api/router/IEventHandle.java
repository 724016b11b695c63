package com.meituan.doraemon.api.router;

/**
 * @Description Router事件处理器
 *
 */
public interface IEventHandle {

    /**
     * @Description 是否要跳转页面
     * @param routerEventRecord 跳转事件
     *
     */
    public boolean process(MCEventRouter.RouterEventRecord routerEventRecord);
}
