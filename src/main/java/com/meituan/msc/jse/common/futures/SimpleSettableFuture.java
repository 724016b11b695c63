package com.meituan.msc.jse.common.futures;

/**
 * MSC's copy of React Native's settable future: a value (or failure) set once and waited for with
 * get. c is set under the short name the engine's callers use.
 */
public class SimpleSettableFuture<T> extends com.facebook.react.common.futures.SimpleSettableFuture<T> {

    /** Sets the value and wakes the waiters (set). */
    public void c(T value) {
        set(value);
    }
}
