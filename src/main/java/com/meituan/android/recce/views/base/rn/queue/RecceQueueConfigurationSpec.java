package com.meituan.android.recce.views.base.rn.queue;

/**
 * Names the queues of a RecceQueueConfiguration and says which one runs on the UI thread.
 */
public class RecceQueueConfigurationSpec {

    public static class QueueSpec {
        private final String name;
        private final boolean mainThread;

        public QueueSpec(String name, boolean mainThread) {
            this.name = name;
            this.mainThread = mainThread;
        }

        public String getName() {
            return name;
        }

        public boolean isMainThread() {
            return mainThread;
        }
    }

    private final QueueSpec uiQueueSpec;
    private final QueueSpec nativeModulesQueueSpec;

    public RecceQueueConfigurationSpec(QueueSpec uiQueueSpec, QueueSpec nativeModulesQueueSpec) {
        this.uiQueueSpec = uiQueueSpec;
        this.nativeModulesQueueSpec = nativeModulesQueueSpec;
    }

    /** The UI queue on the UI thread, native modules on a thread of their own. */
    public static RecceQueueConfigurationSpec createDefault() {
        return new RecceQueueConfigurationSpec(new QueueSpec("recce_ui", true), new QueueSpec("recce_native_modules", false));
    }

    public QueueSpec getUIQueueSpec() {
        return uiQueueSpec;
    }

    public QueueSpec getNativeModulesQueueSpec() {
        return nativeModulesQueueSpec;
    }
}
