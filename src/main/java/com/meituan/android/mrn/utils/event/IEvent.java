package com.meituan.android.mrn.utils.event;

/**
 * 一种事件: 属于哪个事件组, 以及如何把事件对象交给该组的一个监听者
 *
 * @param <L> the listener type of the group
 * @param <O> the event object type
 */
public interface IEvent<L, O> {
    String getEventGroup();

    void handleEvent(String eventGroup, L listener, O eventObject);
}
