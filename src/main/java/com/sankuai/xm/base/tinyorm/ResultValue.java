package com.sankuai.xm.base.tinyorm;

/**
 * Holder for a value set inside a database job or callback and read by the code that started it,
 * often on another thread.
 */
public class ResultValue<T> {
    private volatile T value;

    public ResultValue() {
    }

    public ResultValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
