package com.sankuai.xm.base.callback;

/**
 * Told when a value it watches has changed, with the new value.
 */
public interface OnChangeListener<T> {
    void onChange(T value);
}
