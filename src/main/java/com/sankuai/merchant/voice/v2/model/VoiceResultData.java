package com.sankuai.merchant.voice.v2.model;

/**
 * 语音播报失败的原因：错误码（上报与 PlayErrorInfo.errorType 用）与说明。
 */
public enum VoiceResultData {
    FAILED_UNKNOWN(-1, "未知错误"),
    FAILED_CONTENT_EMPTY(1001, "播报内容为空"),
    FAILED_ENGINE_EMPTY(1002, "没有可用的播报引擎"),
    FAILED_POIID_ERROR(1003, "门店不匹配"),
    CONCAT_PLAYER_CREATE_FAILED(2001, "拼接播放器创建失败"),
    FAILED_CONCAT_MEDIA_SOURCE(2002, "拼接音频资源缺失"),
    FAILED_CONCAT_PLAY(2003, "拼接播报失败"),
    FAILED_CONCAT_PLAYER_ERROR(2004, "拼接播放器出错");

    private final int code;
    private final String message;
    /** Detail of the last failure of this kind (such as the script that gave no clips), or null. */
    private volatile String extraMessage;

    VoiceResultData(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return extraMessage == null ? message : message + ":" + extraMessage;
    }

    public void addExtraMessage(String extra) {
        this.extraMessage = extra;
    }
}
