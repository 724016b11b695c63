package com.sankuai.xm.base.entity;

/**
 * An event handed out through EventService, carrying its data and, for events of several kinds,
 * an action code saying which (0 when there is none).
 */
public class Event<T> {

    private final int mAction;
    private final T mData;

    public Event(T data) {
        this(0, data);
    }

    public Event(int action, T data) {
        mAction = action;
        mData = data;
    }

    public int getAction() {
        return mAction;
    }

    public T getData() {
        return mData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mData + "}";
    }
}
