/*
 * Creates single instances, or arrays, of T from an int argument.
 */
package com.dianping.archive;

public interface ObjectFactory<T> {
    @SuppressWarnings("unused")
    T createInstance(int i);

    @SuppressWarnings("unused")
    T[] createArray(int i);
}
