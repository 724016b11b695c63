package com.sankuai.merchant.business.rectification.widget;

/**
 * A field of the rectification form: whether it holds a value, and the value it submits.
 */
public interface FormValueBlock<T> {
    boolean hasValue();

    T getValue();
}
