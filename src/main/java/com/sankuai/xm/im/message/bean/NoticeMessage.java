package com.sankuai.xm.im.message.bean;

/**
 * Notice message.
 */
public class NoticeMessage extends IMMessage {

    private String title;
    private String content;
    private String link;
    private String image;
    private String type;

    public NoticeMessage() {
        setMsgType(14);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
