/*
 * Deprecated contract that hands back a raw Class object.
 */
package com.meituan.metrics;

@Deprecated
public interface ClassProvider {
    Class getClazz();
}
