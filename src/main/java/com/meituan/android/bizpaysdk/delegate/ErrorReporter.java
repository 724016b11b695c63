/*
 * Lets the host receive an error with its stage label, throwable and extra Bundle.
 */
package com.meituan.android.bizpaysdk.delegate;

import android.content.Context;
import android.os.Bundle;

public interface ErrorReporter {
    void reportError(Context context, String errorStage, Throwable throwable, Bundle extras);
}
