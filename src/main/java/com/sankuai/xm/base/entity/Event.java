package com.sankuai.xm.base.entity;

/**
 * An event handed out through EventService, carrying its data.
 */
public class Event<T> {

    private final T mData;

    public Event(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mData + "}";
    }
}
