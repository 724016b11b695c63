package com.meituan.android.recce.views.base.rn.queue;

/**
 * The message queues a Recce instance runs on: the UI queue and the native modules queue.
 */
public interface RecceQueueConfiguration {
    RecceMessageQueueThread getUIQueueThread();

    RecceMessageQueueThread getNativeModulesQueueThread();
}
