/*
 * Single-method interface that takes two typed arguments and returns nothing.
 */
package com.meituan.msc.common.support.java.util.function;

public interface BiConsumer<T1, T2> {
    void accept(T1 t1, T2 t2);
}
