/*
 * Decodes a mark-read packet for a chat that is addressed by chat id plus peer uid. unmarshall
 * lets the base class take the body, then pops uid, device type, chat id, peer uid, opt and
 * channel. The wire order matches the field declarations but not the getter order. Compared with
 * PIMMarkRead, the body starts with the reader's uid and device type, and it carries a peer uid
 * where that packet has chat type and app id. Only reading is laid out; setters just change
 * fields.
 */
package com.sankuai.xm.base.proto.mrakread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PPubMarkRead extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the user id that is popped first from the body, before the device that marked the item
     * read.
     */
    private long uid;
    //设置改条已读的设备
    private byte deviceType = 0;
    private long chatId;
    /**
     * Holds the 64-bit peer id read right after the chat id; together with the chat id it names
     * the conversation.
     */
    private long peerUid;
    private byte opt = 0;
    //频道
    private short channel = 0;

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        // The long-valued setters check for a Robust patch and, if one is installed, return
        // without assigning; the byte and short setters assign directly.
        if (PatchProxy.isSupport(new Object[]{chatId}, this, changeQuickRedirect, false, "c81ecd1557b997010f674b24b0a81a71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{chatId}, this, changeQuickRedirect, false, "c81ecd1557b997010f674b24b0a81a71");
            return;
        }
        this.chatId = chatId;
    }

    public long getPeerUid() {
        return peerUid;
    }

    public void setPeerUid(long peerUid) {
        if (PatchProxy.isSupport(new Object[]{peerUid}, this, changeQuickRedirect, false, "cd70301099c3529764dc623d93e620a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{peerUid}, this, changeQuickRedirect, false, "cd70301099c3529764dc623d93e620a6");
            return;
        }
        this.peerUid = peerUid;
    }

    public byte getOpt() {
        return opt;
    }

    public void setOpt(byte opt) {
        this.opt = opt;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, "3a1c3dd68d62c11e93994cff9cd0f0d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, "3a1c3dd68d62c11e93994cff9cd0f0d1");
            return;
        }
        this.uid = uid;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "1b364ec8e4f5eb186d3eab88fc828465", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "1b364ec8e4f5eb186d3eab88fc828465");
            return;
        }
        // Base decoding runs first; the six pops after it must keep this order, since a reordering
        // moves every later field onto the wrong bytes.
        super.unmarshall(body);
        uid = popInt64();
        deviceType = popByte();
        // chatId and peerUid are both 64-bit and sit next to each other, so swapping these two
        // lines would still parse without error but give the wrong ids.
        chatId = popInt64();
        peerUid = popInt64();
        opt = popByte();
        channel = popShort();
    }
}
