package com.sankuai.merchant.platform.base.voicecall;

/**
 * 语音来电的状态：无、响铃，以及三种结束方式（结束、拒接、未接）。
 */
public enum VoiceCallState {
    NONE("无来电"),
    CALL_RING("响铃中"),
    CALL_FINISHED("通话结束"),
    CALL_REJECT("已拒接"),
    CALL_NOT_ANSWERED("未接听");

    private final String desc;

    VoiceCallState(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
