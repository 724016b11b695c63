package com.sankuai.xm.im;

/**
 * One conversation of the chat list with its latest message and unread count.
 */
public class IMChatList {
    public boolean isGroup = false;      // 会话类型  单聊/群聊
    public short peerAppid = 0;     // 对方appid，单聊为对方的appid，群聊为0
    public long chatId = 0;         // 会话id，单聊为对方id，群聊为群id
    public long sender = 0;         // 最后一条消息的发送者
    public long stamp = 0;
    public int msgType = 0;
    public int msgStatus = 0;
    public String msgUuid = "";
    public String fromNick = "";
    public String groupName = "";
    public String extension = "";
    public int unread = 0;          // 未读消息数
    public Object body = null;      // 最后一条消息的内容
}
