package com.sankuai.xm.base.callback;

/**
 * Listener of events of type T handed out by EventService; returns true when it consumed the event.
 */
public interface OnEventListener<T> {
    boolean onEvent(T event);
}
