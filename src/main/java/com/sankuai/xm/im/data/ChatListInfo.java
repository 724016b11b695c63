package com.sankuai.xm.im.data;

/**
 * One row of the chat list: the conversation (key, category, peer app), its unread count and the
 * latest message shown for it, with that message's spare columns.
 */
public class ChatListInfo implements Cloneable {

    public String key;
    public short peerAppid;
    public int category;
    public int unread;
    public int flag;
    public int msgtype;
    public long msgId;
    public String msgUuid;
    public long sender;
    public long recver;
    public long sstamp;
    public int msgStatus;
    public String fromName;
    public String groupName;
    public String content;
    public String content_reserve1;
    public String content_reserve2;
    public String content_reserve3;
    public String reserve_string1;
    public String reserve_string2;
    public String reserve_string3;
    public long reserve64_1;
    public long reserve64_2;
    public long reserve64_3;
    public int reserve32_1;
    public int reserve32_2;
    public int reserve32_3;
    public int reserve32_4;
    public String extension;

    @Override
    public ChatListInfo clone() {
        try {
            return (ChatListInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ChatListInfo{key=" + key + ", unread=" + unread + ", msgUuid=" + msgUuid + "}";
    }
}
