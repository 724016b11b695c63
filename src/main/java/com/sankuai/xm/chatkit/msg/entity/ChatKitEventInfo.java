package com.sankuai.xm.chatkit.msg.entity;

/**
 * Body of a ChatKitMessage for an event (system notice) message shown in the middle of the chat: its text and event type.
 */
public class ChatKitEventInfo {
    public String text;
    public String type;

    @Override
    public String toString() {
        return "ChatKitEventInfo{" + "text=" + text + ", " + "type=" + type + "}";
    }
}
