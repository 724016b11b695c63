package com.sankuai.xm.pub.data;

/**
 * Fields without initializers take Java defaults: zero for numbers, null for the strings.
 */
public class PubSendPacketInfo {
    public int type;           // 包类型
    public String msgUuid;     //包Uuid
    public long pubUid;        // 公共号uid
    public long receiverUid;   //接收者uid
    public long cts;           //消息发送时间
    public int category = 0;
    public String extension;   //消息扩展字段
    public String fromName;    //发送者名称
}
