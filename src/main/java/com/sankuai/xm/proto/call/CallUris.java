/*
 * Declares the integer URIs that tag each call-session packet type. Every value shares the high
 * half 0x000c. Each request is odd and its acknowledgement is one higher, for example
 * URI_CALL_CREATE 0x000c0011 and URI_CALL_CREATE_ACK 0x000c0012.
 */
package com.sankuai.xm.proto.call;

/**
 * 呼叫会话协议uri
 */
public class CallUris {
    // 邀请拨打电话
    public static final int URI_CALL_INVITE = 0x000c0001;
    //  邀请拨打电话Ack
    public static final int URI_CALL_INVITE_ACK = 0x000c0002;
    //  侦测回话链路
    public static final int URI_CALL_DETECT = 0x000c0003;
    //  侦测回话链路Ack
    public static final int URI_CALL_DETECT_ACK = 0x000c0004;
    //  呼叫应答
    public static final int URI_CALL_INVITE_RESPONSE = 0x000c0005;
    //  呼叫应答Ack
    public static final int URI_CALL_INVITE_RESPONSE_ACK = 0x000c0006;
    // 呼叫通知
    public static final int URI_CALL_NOTIFY = 0x000c0007;
    // 呼叫通知Ack
    public static final int URI_CALL_NOTIFY_ACK = 0x000c0008;
    // 离开会话
    public static final int URI_CALL_LEAVE = 0x000c0009;
    /**
     * Acknowledgement of leave: 0x000c0009 plus one.
     */
    public static final int URI_CALL_LEAVE_ACK = 0x000c000a;
    // 会话成员变化
    public static final int URI_CALL_MEMBER_CHANGE = 0x000c000b;
    /**
     * Acknowledgement of member change. Each packet class stamps one of these values as its URI,
     * so every value must stay distinct.
     */
    public static final int URI_CALL_MEMBER_CHANGE_ACK = 0x000c000c;
    // 加入会话
    public static final int URI_CALL_MEMBER_JOIN = 0x000c000d;
    public static final int URI_CALL_MEMBER_JOIN_ACK = 0x000c000e;
    // 心跳
    public static final int URI_CALL_PING = 0x000c000f;
    /**
     * Heartbeat acknowledgement, paired with URI_CALL_PING.
     */
    public static final int URI_CALL_PING_ACK = 0x000c0010;
    // 创建sid
    public static final int URI_CALL_CREATE = 0x000c0011;
    /**
     * Highest value in use; PCallCreateAck stamps it.
     */
    public static final int URI_CALL_CREATE_ACK = 0x000c0012;
}
