package com.meituan.snare;

/**
 * 废弃api
 */
@Deprecated
public interface EventHandler {
    /**
     * 处理事件
     *
     * @param event see {@link SnareEvent}
     */
    void handleEvent(SnareEvent event);
}
