package com.meituan.msc.jse.bridge.queue;

/**
 * The UI (main) thread and the native modules and JS threads that a spec names. {@link #destroy()} ends the two
 * background threads.
 */
public class ReactQueueConfigurationImpl implements ReactQueueConfiguration {
    private final MessageQueueThreadImpl mUIQueueThread;
    private final MessageQueueThreadImpl mNativeModulesQueueThread;
    private final MessageQueueThreadImpl mJSQueueThread;

    private ReactQueueConfigurationImpl(MessageQueueThreadImpl uiQueueThread, MessageQueueThreadImpl nativeModulesQueueThread,
                                        MessageQueueThreadImpl jsQueueThread) {
        mUIQueueThread = uiQueueThread;
        mNativeModulesQueueThread = nativeModulesQueueThread;
        mJSQueueThread = jsQueueThread;
    }

    public static ReactQueueConfigurationImpl create(ReactQueueConfigurationSpec spec, QueueThreadExceptionHandler exceptionHandler) {
        MessageQueueThreadImpl uiThread = MessageQueueThreadImpl.create(MessageQueueThreadSpec.mainThreadSpec(), exceptionHandler);
        MessageQueueThreadImpl nativeModulesThread = MessageQueueThreadImpl.create(spec.getNativeModulesQueueThreadSpec(), exceptionHandler);
        MessageQueueThreadImpl jsThread = MessageQueueThreadImpl.create(spec.getJSQueueThreadSpec(), exceptionHandler);
        return new ReactQueueConfigurationImpl(uiThread, nativeModulesThread, jsThread);
    }

    @Override
    public MessageQueueThread getUIQueueThread() {
        return mUIQueueThread;
    }

    @Override
    public MessageQueueThread getNativeModulesQueueThread() {
        return mNativeModulesQueueThread;
    }

    @Override
    public MessageQueueThread getJSQueueThread() {
        return mJSQueueThread;
    }

    @Override
    public void destroy() {
        mNativeModulesQueueThread.quitSynchronous();
        mJSQueueThread.quitSynchronous();
    }
}
