package com.meituan.msc.jse.bridge.queue;

/**
 * Which thread a {@link MessageQueueThreadImpl} runs on: the main thread, or a new background thread of a name.
 */
public class MessageQueueThreadSpec {
    public enum ThreadType {
        MAIN_UI,
        NEW_BACKGROUND
    }

    private static final MessageQueueThreadSpec MAIN_UI_SPEC = new MessageQueueThreadSpec(ThreadType.MAIN_UI, "main_ui");

    private final ThreadType mThreadType;
    private final String mName;

    private MessageQueueThreadSpec(ThreadType threadType, String name) {
        mThreadType = threadType;
        mName = name;
    }

    public static MessageQueueThreadSpec newBackgroundThreadSpec(String name) {
        return new MessageQueueThreadSpec(ThreadType.NEW_BACKGROUND, name);
    }

    public static MessageQueueThreadSpec mainThreadSpec() {
        return MAIN_UI_SPEC;
    }

    public ThreadType getThreadType() {
        return mThreadType;
    }

    public String getName() {
        return mName;
    }
}
