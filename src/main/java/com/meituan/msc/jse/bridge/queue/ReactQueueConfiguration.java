package com.meituan.msc.jse.bridge.queue;

/**
 * The threads a page's renderer works on: the UI thread, the native modules (shadow tree) thread and the JS
 * thread.
 */
public interface ReactQueueConfiguration {
    MessageQueueThread getUIQueueThread();

    MessageQueueThread getNativeModulesQueueThread();

    MessageQueueThread getJSQueueThread();

    void destroy();
}
