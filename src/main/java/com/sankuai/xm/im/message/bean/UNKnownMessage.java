package com.sankuai.xm.im.message.bean;

/**
 * Message of a type this client does not know.
 */
public class UNKnownMessage extends IMMessage {

    private String content;
    private String data;
    private int originalType;

    public UNKnownMessage() {
        setMsgType(100);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getOriginalType() {
        return originalType;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
    }

    /** The unknown body as the server sent it. */
    public String getStringData() {
        return data;
    }
}
