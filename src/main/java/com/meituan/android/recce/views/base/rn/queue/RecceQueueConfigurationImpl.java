package com.meituan.android.recce.views.base.rn.queue;

import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;

/**
 * The queues that a RecceQueueConfigurationSpec names, created and started.
 */
public class RecceQueueConfigurationImpl implements RecceQueueConfiguration {

    private final RecceMessageQueueThread uiQueueThread;
    private final RecceMessageQueueThread nativeModulesQueueThread;

    private RecceQueueConfigurationImpl(RecceMessageQueueThread uiQueueThread, RecceMessageQueueThread nativeModulesQueueThread) {
        this.uiQueueThread = uiQueueThread;
        this.nativeModulesQueueThread = nativeModulesQueueThread;
    }

    public static RecceQueueConfigurationImpl create(RecceQueueConfigurationSpec spec, RecceInnerExceptionDispatcher exceptionDispatcher) {
        return new RecceQueueConfigurationImpl(
                RecceMessageQueueThread.create(spec.getUIQueueSpec(), exceptionDispatcher),
                RecceMessageQueueThread.create(spec.getNativeModulesQueueSpec(), exceptionDispatcher));
    }

    @Override
    public RecceMessageQueueThread getUIQueueThread() {
        return uiQueueThread;
    }

    @Override
    public RecceMessageQueueThread getNativeModulesQueueThread() {
        return nativeModulesQueueThread;
    }
}
