package com.sankuai.xm.im.message.bean;

/**
 * Message carrying data only.
 */
public class DataMessage extends IMMessage {

    private int type;
    private byte[] data;
    private String message;
    private org.json.JSONObject msg;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public org.json.JSONObject getMsg() {
        return msg;
    }

    public void setMsg(org.json.JSONObject msg) {
        this.msg = msg;
    }
}
