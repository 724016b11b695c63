/*
 * Receives an object through onWrapper once it has been wrapped.
 */
package com.meituan.metrics.traffic.reflection;

public interface WrapperCallback {
    void onWrapper(Object object);
}
