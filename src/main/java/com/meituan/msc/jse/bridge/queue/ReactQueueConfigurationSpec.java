package com.meituan.msc.jse.bridge.queue;

/**
 * The specs of the native modules thread and the JS thread of a {@link ReactQueueConfigurationImpl}.
 */
public class ReactQueueConfigurationSpec {
    private final MessageQueueThreadSpec mNativeModulesQueueThreadSpec;
    private final MessageQueueThreadSpec mJSQueueThreadSpec;

    public ReactQueueConfigurationSpec(MessageQueueThreadSpec nativeModulesQueueThreadSpec, MessageQueueThreadSpec jsQueueThreadSpec) {
        mNativeModulesQueueThreadSpec = nativeModulesQueueThreadSpec;
        mJSQueueThreadSpec = jsQueueThreadSpec;
    }

    public MessageQueueThreadSpec getNativeModulesQueueThreadSpec() {
        return mNativeModulesQueueThreadSpec;
    }

    public MessageQueueThreadSpec getJSQueueThreadSpec() {
        return mJSQueueThreadSpec;
    }
}
