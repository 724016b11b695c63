package com.sankuai.xm.im.data;

/**
 * One message as the older IM modules keep it, a row of the message tables: who sent it to whom
 * (slId is the chat: the peer, or the group for category 2), its type, status and content, and the
 * spare columns each message type uses for its own fields.
 */
public class MsgInfo implements Cloneable {

    public String msgUuid;
    public long msgId;
    public long slId;
    public int category;
    public short peerAppid;
    public long sender;
    public long recver;
    public String fromName;
    public String groupName;
    public int msgtype;
    public int msgStatus;
    public int fileStatus;
    public int dir;
    public int flag = -1;
    public long seqId;
    public long sstamp;
    public long cts;
    public String content;
    public String content_reserve1;
    public String content_reserve2;
    public String content_reserve3;
    public String extension;
    public int reserve32_1;
    public int reserve32_2;
    public int reserve32_3;
    public int reserve32_4;
    public int reserve32_5;
    public long reserve64_1;
    public long reserve64_2;
    public long reserve64_3;
    public long reserve64_4;
    public long reserve64_5;
    public String reserve_string1;
    public String reserve_string2;
    public String reserve_string3;

    @Override
    public MsgInfo clone() {
        try {
            return (MsgInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "MsgInfo{msgUuid=" + msgUuid + ", msgId=" + msgId + ", slId=" + slId + ", category=" + category
                + ", msgtype=" + msgtype + ", msgStatus=" + msgStatus + ", sstamp=" + sstamp + "}";
    }
}
