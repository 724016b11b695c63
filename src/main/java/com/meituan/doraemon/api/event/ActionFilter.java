/*
 * Decides which event actions a subscriber subscribes to and which received actions it passes on.
 */
package com.meituan.doraemon.api.event;

import java.util.List;

public interface ActionFilter {
    /**
     * 返回true说明满足eventHandle的条件，返回false则不派发任何事件
     */
    boolean filter(String action);

    /**
     * 获取需要监听的action集合
     */
    List<String> getActions();
}
