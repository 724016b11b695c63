package com.sankuai.merchant.digitaldish.rectification.widget;

/**
 * One block of the rectification form: whether what it holds may be submitted, and its value.
 */
public interface FormBlock<T> {
    boolean isValid();

    T getValue();
}
