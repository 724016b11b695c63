package com.sankuai.xm.im.notice.bean;

/**
 * A notice the IM server pushes about a chat (a group created, dissolved, a member's role
 * changed, ...): its type, the chat it is about (chatId, category, channel), its JSON data and
 * when it was created. IMLocalNotice is the kind raised on this device (type -1).
 */
public class IMNotice {
    private int type;
    private long chatId;
    private int category;
    private short channel;
    private String data;
    private long cts;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        this.cts = cts;
    }

    @Override
    public String toString() {
        return "IMNotice{type=" + type + ", chatId=" + chatId + ", category=" + category
                + ", channel=" + channel + ", data='" + data + '\'' + ", cts=" + cts + '}';
    }
}
