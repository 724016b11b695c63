package com.sankuai.xm.chatkit.msg.entity;

public class ChatKitMessage {
    public long sender = 0;
    public long stamp = 0;
    public int msgStatus = 0;
    public String fromNick = "";
    public String avatarUrl;
    public String extension = "";
    public Object body = null;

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
