/*
 * Performs a request described by a ReadableMap and settles the given Promise.
 */
package com.meituan.android.mrn.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

public interface MRNRequestInterface {
    void request(ReadableMap map, Promise promise);
}
