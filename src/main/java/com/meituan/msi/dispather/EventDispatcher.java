package com.meituan.msi.dispather;

import com.meituan.msi.bean.BroadcastEvent;

/**
 * The four entry points differ only in payload form: a BroadcastEvent, an Object, a String, or a
 * String plus an extra Object.
 */
public interface EventDispatcher {
    /**
     * 事件分发
     *
     * @param event
     */
    void dispatch(BroadcastEvent event);

    /**
     * 基于对象传递的事件分发
     *
     * @param eventName
     * @param data
     */
    void dispatchData(String eventName, Object data);

    /**
     * 无类型业务传输数据的事件分发
     *
     * @param eventName
     * @param event
     */
    void dispatchByName(String eventName, String event);

    /**
     * 无类型事件的分发
     *
     * @param eventName
     * @param data
     * @param extra
     */
    void dispatchWithData(String eventName, String data, Object extra);
}
