/*
 * Pluggable sink that takes a caught exception together with an Android context.
 */
package com.sankuai.android.spawn.utils;

import android.content.Context;

public interface ExceptionReporter {
    void reportException(Context context, Exception exception);
}
