/*
 * Result callback with three outcomes: success with a value, failure with a message, or
 * cancellation.
 */
package com.meituan.msc.extern;

import android.support.annotation.Keep;

@Keep
public interface ValueCallback<T> {
    void onSuccess(T value);

    void onFail(String message);

    void onCancel();
}
