package com.sankuai.xm.im.message.bean;

/**
 * Read state of one session to synchronise between devices.
 */
public class SyncRead {

    private long chatId;
    private long sts;
    private String msgUuid;

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getSts() {
        return sts;
    }

    public void setSts(long sts) {
        this.sts = sts;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }
}
