/*
 * Decodes an incoming mark-read packet for one chat into plain fields. unmarshall hands the body
 * to the ProtoPacket base, then pops chat id, chat type, chat app id, opt and channel in that
 * fixed order, and the getters expose the results. The class defines no marshall, so only the
 * reading direction is laid out here. The setters only change the in-memory fields.
 */
package com.sankuai.xm.base.proto.mrakread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PIMMarkRead extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the 64-bit chat id read first from the body; it stays 0 until unmarshall or setChatId
     * runs.
     */
    private long chatId;
    private byte chatType = 0;
    private short chatAppId = 0;
    private byte opt = 0;
    //频道
    private short channel = 0;

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        // When a Robust patch is installed for this method, the patched body runs instead, and the
        // return skips the plain assignment below.
        if (PatchProxy.isSupport(new Object[]{chatId}, this, changeQuickRedirect, false, "38cdac620d3248572c648538123029c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{chatId}, this, changeQuickRedirect, false, "38cdac620d3248572c648538123029c7");
            return;
        }
        this.chatId = chatId;
    }

    public byte getChatType() {
        return chatType;
    }

    public void setChatType(byte chatType) {
        this.chatType = chatType;
    }

    public short getChatAppId() {
        return chatAppId;
    }

    public void setChatAppId(short chatAppId) {
        this.chatAppId = chatAppId;
    }

    public byte getOpt() {
        return opt;
    }

    public void setOpt(byte opt) {
        this.opt = opt;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "3b980ccada07fdbc55cebf2a56e87bc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "3b980ccada07fdbc55cebf2a56e87bc6");
            return;
        }
        // The base class takes the body first so that the argument-less pops below read from it;
        // each pop moves past the value before it.
        super.unmarshall(body);
        // The pop order is the wire layout, so swapping any two lines would shift every later
        // field onto the wrong bytes.
        chatId = popInt64();
        chatType = popByte();
        chatAppId = popShort();
        opt = popByte();
        channel = popShort();
    }
}
