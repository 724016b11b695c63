package com.sankuai.xm.proto.call;

/**
 * 呼叫协议常量
 */
public class CallConsts {

    /**
     * 接受
     */
    public static final int CALL_ACTION_ACCEPT = 1;
    /**
     * 忙碌
     */
    public static final int CALL_ACTION_BUSY = 2;
    /**
     * 拒绝
     */
    public static final int CALL_ACTION_REJECT = 3;


    /**
     * 音频聊天
     */
    public static final int CALL_TYPE_AUDIO = 1;

    /**
     * 视频聊天
     */
    public static final int CALL_TYPE_VIDEO = 2;

}
