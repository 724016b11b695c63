package com.sankuai.xm.im.message.bean;

/**
 * TT message.
 */
public class TTMessage extends IMMessage {

    private byte[] data;
    private int pushType;
    private byte retries;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public byte getRetries() {
        return retries;
    }

    public void setRetries(byte retries) {
        this.retries = retries;
    }
}
