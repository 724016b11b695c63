/*
 * Turns a value of type T into a string form.
 */
package com.sankuai.xm.base.trace;

public interface IStringifier<T> {
    String stringify(T o);
}
