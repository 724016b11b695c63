/*
 * Single-method interface that maps two typed arguments to a result of type R.
 */
package com.meituan.msc.common.support.java.util.function;

public interface BiFunction<T1, T2, R> {
    R apply(T1 t1, T2 t2);
}
