package com.meituan.android.mrn.utils.event;

/**
 * 事件自身允许的派发方式: 在发送线程上同步派发, 或经主线程异步派发
 */
public interface IEmitLimitConfig {
    boolean allowToReceiveSynchronously(String eventGroup, Object sender, Object receiver);

    boolean allowToReceiveAsynchronously(String eventGroup, Object sender, Object receiver);
}
