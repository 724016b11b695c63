/*
 * Message parameter that exposes its content as a string through getValue.
 */
package com.meituan.android.mrn.debug.websocket.message;

public interface BasicParameter {
    String getValue();
}
