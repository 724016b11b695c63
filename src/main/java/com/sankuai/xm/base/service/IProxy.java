/*
 * Declares a proxy that is given a target and reports availability.
 */
package com.sankuai.xm.base.service;

public interface IProxy<T> {

    void setTarget(T target);

    boolean isAvailable();
}
