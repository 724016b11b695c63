package com.sankuai.xm.im.message.bean;

/**
 * Additions attached to a message (extra state that is not part of its body).
 */
public class MsgAddition {

    private String msgUuid;
    private int type;
    private String data;
    private long sts;

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getSts() {
        return sts;
    }

    public void setSts(long sts) {
        this.sts = sts;
    }
}
