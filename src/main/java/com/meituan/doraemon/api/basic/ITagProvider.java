/*
 * Generic supplier that returns a tag value of type T.
 */
package com.meituan.doraemon.api.basic;

/**
 * 提供最外层业务自定义tag name
 */

public interface ITagProvider<T> {
    T get();
}
