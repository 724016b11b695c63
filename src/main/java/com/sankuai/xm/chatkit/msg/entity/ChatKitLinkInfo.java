package com.sankuai.xm.chatkit.msg.entity;

/**
 * Body of a ChatKitMessage for a link message: text, image url, target link and title.
 */
public class ChatKitLinkInfo {
    public String content;
    public String image;
    public String link;
    public String title;

    @Override
    public String toString() {
        return "ChatKitLinkInfo{" + "content=" + content + ", " + "image=" + image + ", " + "link=" + link + ", " + "title=" + title + "}";
    }
}
