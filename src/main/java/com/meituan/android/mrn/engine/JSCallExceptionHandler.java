/*
 * Receives a failed JS call's URL and arguments, flagged when nested.
 */
package com.meituan.android.mrn.engine;

import com.facebook.react.bridge.ReadableArray;

public interface JSCallExceptionHandler {

    void handleException(String url, ReadableArray paramArgs, boolean byNestedContainer);
}
