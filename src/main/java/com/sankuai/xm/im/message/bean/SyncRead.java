package com.sankuai.xm.im.message.bean;

/**
 * Read state of one session to synchronise between devices: the session, the stamp it was read
 * up to on this device (lsts) and the one another device reported (rsts).
 */
public class SyncRead {

    private long chatId;
    private long sts;
    private String msgUuid;
    private com.sankuai.xm.im.session.SessionId sessionId;
    private long lsts;
    private long rsts;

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

    public com.sankuai.xm.im.session.SessionId getSessionId() {
        return sessionId;
    }

    public void setSessionId(com.sankuai.xm.im.session.SessionId sessionId) {
        this.sessionId = sessionId;
    }

    /** The stamp the session was read up to on this device. */
    public long getLsts() {
        return lsts;
    }

    public void setLsts(long lsts) {
        this.lsts = lsts;
    }

    /** The stamp the session was read up to on another device of the account. */
    public long getRsts() {
        return rsts;
    }

    public void setRsts(long rsts) {
        this.rsts = rsts;
    }
}
