/*
 * Supplies a raw Class object; the interface is marked deprecated.
 */
package com.meituan.metrics;

@Deprecated
public interface TargetClassProvider {
    Class getTargetClass();
}
