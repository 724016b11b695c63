/*
 * Like the JSON result callback, but success carries an argument map instead.
 */
package com.meituan.doraemon.api.basic;

import android.support.annotation.Nullable;

public interface IModuleResultCallback {

    void success(@Nullable final IModuleMethodArgumentMap data);

    void fail(final int code, final String msg);
}
