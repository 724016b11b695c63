/*
 * Told of a success value of type T or of a Throwable.
 */
package com.meituan.passport.exception.monitor;

public interface ExceptionMonitor<T> {

    void onSuccess(T t);

    void onError(Throwable throwable);
}
