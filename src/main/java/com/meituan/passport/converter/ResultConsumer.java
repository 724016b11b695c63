package com.meituan.passport.converter;

/**
 * Generic callback that receives a result of type T.
 */
public interface ResultConsumer<T> {
    /**
     * call back result
     *
     * @param result result
     */
    void onResult(T result);
}
