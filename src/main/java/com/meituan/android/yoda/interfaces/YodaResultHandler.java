package com.meituan.android.yoda.interfaces;

/**
 * The verifier side's result callback that a YodaVerifyAction is handed, typed by its result
 * (an Integer status for the verify actions).
 */
public interface YodaResultHandler<T> {
}
