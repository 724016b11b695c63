/*
 * Contract taking a target of type T and reporting availability as a boolean.
 */
package com.sankuai.xm.integration;

public interface IProxy<T> {
    void setTarget(T target);
    boolean isAvailable();
}
