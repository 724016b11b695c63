package com.meituan.msc.jse.bridge;

/**
 * Gets the exceptions that a call from the JS engine into native code throws.
 */
public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
