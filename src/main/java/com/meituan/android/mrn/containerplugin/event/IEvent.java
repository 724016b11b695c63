package com.meituan.android.mrn.containerplugin.event;

/**
 * Event 是一个可以响应类型为 S 的来源和类型为 P 的参数的事件。
 */
public interface IEvent<S, P> {
    /**
     * 事件 栈
     */

    String getStageName();

    /**
     * 事件 处理器
     *
     * @param stage  当前处理器所在的stage名字。
     */

    void handleEvent(String stage, S source, P parameter);
}
