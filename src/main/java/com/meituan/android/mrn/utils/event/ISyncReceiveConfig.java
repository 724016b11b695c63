package com.meituan.android.mrn.utils.event;

import java.util.Collection;

/**
 * 监听者要求同步接收的事件
 */
public interface ISyncReceiveConfig {
    Collection<IEvent> getSyncEvents();
}
