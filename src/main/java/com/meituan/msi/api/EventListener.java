/*
 * Generic callback that receives one event of type T.
 */
package com.meituan.msi.api;

public interface EventListener<T> {
    void onEvent(T t);
}
