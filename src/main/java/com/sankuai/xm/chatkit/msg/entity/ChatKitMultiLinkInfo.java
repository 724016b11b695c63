package com.sankuai.xm.chatkit.msg.entity;

/**
 * Body of a ChatKitMessage for a multi-link message: the links' content (as sent) and how many links it holds.
 */
public class ChatKitMultiLinkInfo {
    public String content;
    public int num;

    @Override
    public String toString() {
        return "ChatKitMultiLinkInfo{" + "content=" + content + ", " + "num=" + num + "}";
    }
}
