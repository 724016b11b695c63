package com.sankuai.xm.chatkit.msg.entity;

public class ChatKitMessage {
    public long sender = 0;
    public long stamp = 0;
    public int msgStatus = 0;
    public String fromNick = "";
    public String avatarUrl;
    public String extension = "";
    public Object body = null;
    public String msgUUid;
    public ChatType chatType;
    /** Whether the sender asked for a read receipt. */
    public boolean receipt;
    /** 1 while the other side has not read this message, else 0. */
    public int unreadCount;
    /** Members who have not read a receipt message yet; below 0 while unknown. */
    public int unReceiptCount = -1;
    /** The IM message this was made from, handed back to the message providers. */
    public Object rawMessage;

    /**
     * Kind of conversation the message belongs to.
     */
    public enum ChatType {
        Chat,
        GroupChat,
        PubChat
    }

    /**
     * The msgStatus field holds one of these codes, and its default of 0 equals
     * MSG_STATUS_SUCCEED.
     */
    public class MsgStatus {
        public static final int MSG_STATUS_SUCCEED = 0;
        public static final int MSG_STATUS_FAILED = 1;
        public static final int MSG_STATUS_SENDING = 2;
        public static final int MSG_STATUS_READ = 3;
    }
}
