package com.sankuai.xm.pub;

public class PubChatList {

    /**
     * Ids and counters start at 0 and strings at empty rather than null, so an unfilled entry
     * reads as zero or empty.
     */
    public long pubUid = 0;         // 公众号id
    public long peerUid = 0;        // 会话id
    public long sender = 0;         // 消息发送者id
    public long stamp = 0;          // 消息时间戳
    public long msgId = 0;          // 消息id
    public int category = 0;        // 消息类型
    public int type = 0;            // 消息内容类型
    public int msgStatus = 0;       // 消息状态
    public String msgUuid = "";     // 消息的唯一标识
    public String fromNick = "";    // 消息的发送者Nick,可能为空
    public String extension = "";    // 消息的扩展属性,可能为空
    public Object body = null;      // 消息内容
    /**
     * Number of unread messages in this conversation.
     */
    public int unread = 0;          // 消息未读数

    public static final int TYPE_SYSTEM_NO = 1;     //会话类型：接收公众号消息
    public static final int TYPE_SUBSCRIBE_NO = 2;  //会话类型：接收订阅号消息
    public static final int TYPE_CUSTOMER_NO = 3;   //会话类型：接收客服消息
}
