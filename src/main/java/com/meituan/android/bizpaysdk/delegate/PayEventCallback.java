/*
 * Receives a single event as an event key plus a key/value string pair.
 */
package com.meituan.android.bizpaysdk.delegate;

public interface PayEventCallback {
    void onEvent(String eventKey, String key, String value);
}
