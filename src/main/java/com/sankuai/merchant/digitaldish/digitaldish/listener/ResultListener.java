/*
 * Generic single-method callback through which one result of type T is handed to the implementer.
 */
package com.sankuai.merchant.digitaldish.digitaldish.listener;

public interface ResultListener<T> {
    void onResult(T t);
}
