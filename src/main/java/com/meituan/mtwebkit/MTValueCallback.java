package com.meituan.mtwebkit;

/** Receives a value when it is ready, as the platform's ValueCallback does. */
public interface MTValueCallback<T> {
    void onReceiveValue(T value);
}
