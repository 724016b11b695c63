/*
 * Contract through which mock-layer code passes a log level and message string to an
 * implementation.
 */
package com.meituan.doraemon.debugpanel.mock.log;

public interface IMockLog {
    /**
     * 发送Log到JS
     */
    void sendToJS(String level, String msg);
}
