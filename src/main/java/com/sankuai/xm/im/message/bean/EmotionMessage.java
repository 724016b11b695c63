package com.sankuai.xm.im.message.bean;

/**
 * Built-in emotion (sticker by category and name).
 */
public class EmotionMessage extends IMMessage {

    private String group;
    private String type;
    private String name;

    public EmotionMessage() {
        setMsgType(11);
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
