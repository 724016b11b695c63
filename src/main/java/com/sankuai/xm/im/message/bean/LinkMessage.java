package com.sankuai.xm.im.message.bean;

/**
 * Link card: title, summary text, image and the link.
 */
public class LinkMessage extends IMMessage {

    private String title;
    private String content;
    private String image;
    private String link;

    public LinkMessage() {
        setMsgType(6);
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
