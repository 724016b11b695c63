package com.sankuai.xm.im.message.bean;

/**
 * Message with an app-defined type and data.
 */
public class GeneralMessage extends IMMessage {

    private int type;
    private byte[] data;
    private String summary;

    public GeneralMessage() {
        setMsgType(17);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
