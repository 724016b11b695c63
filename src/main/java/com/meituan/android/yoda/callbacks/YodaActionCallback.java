/*
 * Result callback contract: shouldIntercept returns a boolean for a non-null result, onResult
 * receives one, and getters expose a YodaCallback and a result.
 */
package com.meituan.android.yoda.callbacks;

import android.support.annotation.NonNull;

import com.meituan.android.yoda.interfaces.YodaCallback;
import com.meituan.android.yoda.interfaces.YodaVerifyResult;

public interface YodaActionCallback {

    boolean shouldIntercept(@NonNull YodaVerifyResult result);

    void onResult(@NonNull YodaVerifyResult result);

    YodaCallback getCallback();

    YodaVerifyResult getResult();
}
