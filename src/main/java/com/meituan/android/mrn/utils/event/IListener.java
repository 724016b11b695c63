package com.meituan.android.mrn.utils.event;

/**
 * 事件监听者; 不指定事件组登记时, 登记在 {@link #getEventGroup()} 下
 */
public interface IListener {
    String getEventGroup();
}
