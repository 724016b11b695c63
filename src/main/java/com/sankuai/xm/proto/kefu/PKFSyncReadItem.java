/*
 * Encodes one read-sync entry: a chat id, a peer uid, a peer app id, a timestamp (sts) and a
 * channel. It works as a standalone packet with its own URI, and it is also the element format
 * that PKFSyncRead and PKFSyncReadKF decode from their byte-array lists in toString. The wire
 * order differs from the declaration order because sts is written after peerUid and peerAppId, and
 * marshall and unmarshall share that wire order. toString prints in yet another order, so its
 * output does not show the byte layout.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PKFSyncReadItem extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The order these fields are declared in is not the order they are written; see marshall.
     */
    private long chatId;
    private long sts; //读取到的消息时间戳
    private long peerUid; //用户id
    private short peerAppId;
    private short channel; //消息通道类型


    public PKFSyncReadItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40c264b5a22d81c5eef5a7acf059a5ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40c264b5a22d81c5eef5a7acf059a5ea", new Class[0], Void.TYPE);
        }
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63f559ae7d5db83639426a1f01e21d10", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63f559ae7d5db83639426a1f01e21d10", new Class[0], byte[].class);
        }
        // Wire order is chatId, peerUid, peerAppId, sts, channel, with the two shorts placed after
        // longs. Moving sts next to chatId here without the same change in unmarshall would
        // misalign every field read after it.
        setUri(27197444);
        pushInt64(this.chatId);
        pushInt64(this.peerUid);
        pushShort(this.peerAppId);
        pushInt64(this.sts);
        pushShort(this.channel);
        return super.marshall();
    }

    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "6c72d794482ca5756c0ef7678d9b9704", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "6c72d794482ca5756c0ef7678d9b9704", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The pops mirror marshall: popInt64 for chatId and peerUid, popShort for peerAppId,
        // popInt64 for sts and popShort for channel.
        super.unmarshall(bs);
        this.chatId = this.popInt64();
        this.peerUid = this.popInt64();
        this.peerAppId = this.popShort();
        this.sts = this.popInt64();
        this.channel = this.popShort();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e0379e4111cef47b327662e698aee44", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e0379e4111cef47b327662e698aee44", new Class[0], String.class);
        } else {
            // Prints chatId, sts, peerUid, peerAppId, channel, e.g. PKFSyncReadItem{chatId=5,
            // sts=1000, peerUid=9, peerAppId=1, channel=0}. This is also the text each element
            // shows inside the toString of the sync packets.
            StringBuilder builder = new StringBuilder();
            builder.append("PKFSyncReadItem{");
            builder.append("chatId=").append(this.chatId);
            builder.append(", sts=").append(this.sts);
            builder.append(", peerUid=").append(this.peerUid);
            builder.append(", peerAppId=").append(this.peerAppId);
            builder.append(", channel=").append(this.channel);
            builder.append('}');
            return builder.toString();
        }
    }


    public long getChatId() {
        return this.chatId;
    }

    public void setChatId(long chatId) {
        // The three long setters go through the redirect check with a boxed Long, while
        // setPeerAppId and setChannel assign directly.
        if (PatchProxy.isSupport(new Object[]{new Long(chatId)}, this, changeQuickRedirect, false, "3cf8db460b38b0534ad4938ef0e66a91", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(chatId)}, this, changeQuickRedirect, false, "3cf8db460b38b0534ad4938ef0e66a91", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.chatId = chatId;
        }
    }

    public long getPeerUid() {
        return this.peerUid;
    }

    public void setPeerUid(long peerUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, "745240166b7bb92716a9cc2ad160c4fd", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, "745240166b7bb92716a9cc2ad160c4fd", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.peerUid = peerUid;
        }
    }

    public long getSts() {
        return this.sts;
    }

    public void setSts(long sts) {
        if (PatchProxy.isSupport(new Object[]{new Long(sts)}, this, changeQuickRedirect, false, "b3e283f005303964c99efd9ea4605c5e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(sts)}, this, changeQuickRedirect, false, "b3e283f005303964c99efd9ea4605c5e", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.sts = sts;
        }
    }

    public short getPeerAppId() {
        return this.peerAppId;
    }

    public void setPeerAppId(short peerAppId) {
        // Takes a short, so values above 32767 cannot be stored here and an int must be cast by
        // the caller.
        this.peerAppId = peerAppId;
    }

    public short getChannel() {
        return this.channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }
}
