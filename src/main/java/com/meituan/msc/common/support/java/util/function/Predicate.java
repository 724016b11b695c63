/*
 * Single-method interface that tests one value of type T1 and returns a boolean.
 */
package com.meituan.msc.common.support.java.util.function;

public interface Predicate<T1> {
    boolean test(T1 t1);
}
