package com.sankuai.xm.chatkit.msg.entity;

/**
 * Body of a ChatKitMessage for a general message whose payload the app decodes itself: the raw data.
 */
public class ChatKitGeneralInfo {
    public byte[] data;

    @Override
    public String toString() {
        return "ChatKitGeneralInfo{" + "data=" + (data == null ? 0 : data.length) + "}";
    }
}
