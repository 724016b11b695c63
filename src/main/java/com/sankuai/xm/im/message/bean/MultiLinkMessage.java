package com.sankuai.xm.im.message.bean;

/**
 * Several link cards in one message.
 */
public class MultiLinkMessage extends IMMessage {

    private String content;
    private int num;

    public MultiLinkMessage() {
        setMsgType(7);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
