/*
 * Lets an implementer report a name as a String.
 */
package com.meituan.metrics;

public interface NamedProvider {
    String getName();
}
