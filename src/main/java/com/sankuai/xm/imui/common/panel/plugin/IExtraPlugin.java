package com.sankuai.xm.imui.common.panel.plugin;

import java.util.List;

/**
 * A plugin that holds and manages other Plugin components, read and replaced as a list.
 */
public interface IExtraPlugin extends IPlugin {

    /**
     * 获取当前关联的所有Plugin
     *
     * @return 当前关联的所有Plugin
     */
    List<Plugin> getPlugins();

    /**
     * 设置当前需要关联或管理的Plugin组件
     *
     * @param plugins Plugin列表
     */
    void setPlugins(List<Plugin> plugins);
}
