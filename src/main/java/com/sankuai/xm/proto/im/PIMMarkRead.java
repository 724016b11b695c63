/*
 * Holds a read mark for one chat as a ProtoPacket, with chatId, chatType, chatAppId, opt and
 * channel in private fields behind accessors. marshall sets a fixed URI and pushes them as long,
 * byte, short, byte, short, and unmarshall pops the same sequence after super.unmarshall(buffer).
 * The wire order puts chatType before chatAppId, unlike the field declarations, and both methods
 * must keep that order. Only setChatId and the packet methods consult PatchProxy before running
 * their bodies.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

/**
 * 信息是否已读的标志
 */
public class PIMMarkRead extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each field's Java type matches the push and pop calls used for it, so changing a type here
     * means changing both marshall and unmarshall.
     */
    private long chatId;
    private short chatAppId;
    private byte chatType;
    private byte opt;
    private short channel;

    public PIMMarkRead() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c19d9550e769a41517427352c194fcd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c19d9550e769a41517427352c194fcd", new Class[0], Void.TYPE);
        }
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6eaa7da32ac51e6d66caac696bfa2dd2", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6eaa7da32ac51e6d66caac696bfa2dd2", new Class[0], byte[].class);
        }
        setUri(26279971);
        // chatType (a byte) goes before chatAppId (a short). Keeping this pairing in step with
        // unmarshall is what lets the reader find opt and channel at the right positions.
        pushInt64(this.chatId);
        pushByte(this.chatType);
        pushShort(this.chatAppId);
        pushByte(this.opt);
        pushShort(this.channel);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "7037a3e31cd3d60b9c2f1b08dc2eabee", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "7037a3e31cd3d60b9c2f1b08dc2eabee", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(buffer);
        this.chatId = popInt64();
        // Mirrors marshall: after the long chatId come a byte, a short, a byte and a short.
        this.chatType = popByte();
        this.chatAppId = popShort();
        this.opt = popByte();
        this.channel = popShort();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f1b57b4c9dee35e370d38a1d250e6fc", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f1b57b4c9dee35e370d38a1d250e6fc", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PIMMarkRead{");
        sb.append("chatId=").append(this.chatId);
        // Fields print in wire order. For example chatId=9, chatType=1, chatAppId=3, opt=0 and
        // channel=2 give PIMMarkRead{chatId=9, chatType=1, chatAppId=3, opt=0, channel=2}.
        sb.append(", chatType=").append(this.chatType);
        sb.append(", chatAppId=").append(this.chatAppId);
        sb.append(", opt=").append(this.opt);
        sb.append(", channel=").append(this.channel);
        sb.append('}');
        return sb.toString();
    }

    public long getChatId() {
        return this.chatId;
    }

    /**
     * Patch-checked like the constructor; when PatchProxy reports support, the field is not
     * assigned here.
     */
    public void setChatId(long chatId) {
        if (PatchProxy.isSupport(new Object[]{new Long(chatId)}, this, changeQuickRedirect, false, "cce96a96978af572b8b8828d4f46a1aa", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(chatId)}, this, changeQuickRedirect, false, "cce96a96978af572b8b8828d4f46a1aa", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.chatId = chatId;
        }
    }

    public byte getChatType() {
        return this.chatType;
    }

    public void setChatType(byte chatType) {
        this.chatType = chatType;
    }

    public short getChatAppId() {
        return this.chatAppId;
    }

    public void setChatAppId(short chatAppId) {
        this.chatAppId = chatAppId;
    }

    public byte getOpt() {
        return this.opt;
    }

    public void setOpt(byte opt) {
        this.opt = opt;
    }

    public short getChannel() {
        return this.channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }
}
