package com.meituan.msc.jse.bridge.queue;

/**
 * Gets the exceptions that a task on a queue thread throws.
 */
public interface QueueThreadExceptionHandler {
    void handleException(Exception e);
}
