package com.sankuai.xm.chatkit.msg.entity;

/**
 * Body of a ChatKitMessage for a big smiley (emotion) message: the smiley's name and its package type.
 */
public class ChatKitEmotionInfo {
    public String name;
    public String type;

    @Override
    public String toString() {
        return "ChatKitEmotionInfo{" + "name=" + name + ", " + "type=" + type + "}";
    }
}
