package com.meituan.android.mrn.utils.event;

import java.util.Collection;

/**
 * 监听者要求异步接收的事件
 */
public interface IAsyncReceiveConfig {
    Collection<IEvent> getAsyncEvents();
}
