package com.sankuai.xm.proto.msgbox;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * A page of the chat list pull: the user's uid, then one marshalled message per chat, the chat's
 * latest.
 */
public class PMsgChatListRes extends ProtoPacket {
    private long uid;
    private byte[][] chats;

    public long getUid() {
        return uid;
    }

    public byte[][] getChats() {
        return chats;
    }

    @Override
    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.uid = popInt64();
        this.chats = popBytesArray();
    }
}
