package com.sankuai.xm.im.message.bean;

/**
 * Card of a person or group.
 */
public class VCardMessage extends IMMessage {

    private long uid;
    private String name;
    private String account;
    private short type;
    private short subType;

    public VCardMessage() {
        setMsgType(10);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public short getSubType() {
        return subType;
    }

    public void setSubType(short subType) {
        this.subType = subType;
    }
}
