/*
 * Typed outcome callback: success with data, cancellation, or failure with a message.
 */
package com.meituan.mmp.main;

import android.support.annotation.Keep;

@Keep
public interface ValueCallback<T> {
    void onSuccess(T data);

    void onCancel();

    void onFail(String errorMsg);
}
