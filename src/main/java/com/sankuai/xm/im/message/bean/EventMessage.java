package com.sankuai.xm.im.message.bean;

/**
 * Event line shown in the middle of a chat.
 */
public class EventMessage extends IMMessage {

    private String text;
    private String type;

    public EventMessage() {
        setMsgType(12);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
