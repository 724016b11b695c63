/*
 * Turns one task's raw result of type T into the MultiInspectResult that callbacks receive.
 */
package com.meituan.android.edfu.cardscanner.inspect;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;

public interface ResultConverter<T> {
    MultiInspectResult convert(T value);
}
