package com.sankuai.xm.chatkit.msg.entity;

/**
 * One article of a multi-link message: its title, summary, picture url and link.
 */
public class ChatKitRichCardItem {
    private String title;
    private String content;
    private String image;
    private String link;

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
