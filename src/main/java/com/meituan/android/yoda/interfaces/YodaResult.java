/*
 * A final result that exposes a data payload, a message and a numeric code.
 */
package com.meituan.android.yoda.interfaces;

/**
 *  最终的处理结果
 */

public interface YodaResult<T> {

    T getData();

    String getMessage();

    int getCode();
}
