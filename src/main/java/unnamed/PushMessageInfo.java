/*
 * Holds four push message identifiers, built through the nested builder and serialised to JSON.
 * The builder collects the strings, and the constructor turns each null or empty one into an empty
 * string, so instances made by build never hold null. toJsonString writes the four values under
 * fixed snake_case keys.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 推送消息信息
 */
public class PushMessageInfo {

    /**
     * 任务ID
     */
    private String taskId;

    /**
     * seq id
     */
    private String seqId;

    /**
     * 推送时间戳
     */
    private String pushTimestamp;


    private String deviceId;

    public PushMessageInfo(PushMessageInfoBuilder builder) {
        taskId = TextUtils.isEmpty(builder.taskId) ? "" : builder.taskId;
        seqId = TextUtils.isEmpty(builder.seqId) ? "" : builder.seqId;
        pushTimestamp = TextUtils.isEmpty(builder.pushTimestamp) ? "" : builder.pushTimestamp;
        deviceId = TextUtils.isEmpty(builder.deviceId) ? "" : builder.deviceId;
    }

    public static PushMessageInfoBuilder builder() {
        return new PushMessageInfoBuilder();
    }


    /**
     * Keys are added in the order task_id, seq_id, push_timestamp, device_id; the final text
     * format comes from JsonObjectBuilder.
     */
    public String toJsonString() {
        JsonObjectBuilder jsonBuilder = new JsonObjectBuilder();
        jsonBuilder.putValue("task_id", taskId);
        jsonBuilder.putValue("seq_id", seqId);
        jsonBuilder.putValue("push_timestamp", pushTimestamp);
        jsonBuilder.putValue("device_id", deviceId);
        return jsonBuilder.toString();
    }

    public String getTaskId() {
        return taskId;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getPushTimestamp() {
        return pushTimestamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Unlike the builder path, this leaves all four fields null.
     */
    public PushMessageInfo() {
    }

    /**
     * Each setter returns the builder for chaining and overwrites any earlier value. Each build
     * call creates a new, independent instance.
     */
    public static class PushMessageInfoBuilder {
        private String taskId;
        private String seqId;
        private String pushTimestamp;
        private String deviceId;

        public PushMessageInfoBuilder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public PushMessageInfoBuilder setSeqId(String seqId) {
            this.seqId = seqId;
            return this;
        }

        public PushMessageInfoBuilder setPushTimestamp(String pushTimestamp) {
            this.pushTimestamp = pushTimestamp;
            return this;
        }

        public PushMessageInfoBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public PushMessageInfo build() {
            return new PushMessageInfo(this);
        }
    }
}
