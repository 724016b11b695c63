package com.meituan.msi.dispather;

/**
 * Event data is passed as a plain string, not a typed object.
 */
public interface EventSender {

    /**
     * 发送事件
     *
     * @param eventName 事件名称
     * @param data      事件数据
     */
    void sendEvent(String eventName, String data);
}
