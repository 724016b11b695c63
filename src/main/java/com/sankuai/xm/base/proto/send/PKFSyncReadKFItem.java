/*
 * Carries one sync-read record as a protocol packet of five fields: chatId, peerUid, peerAppId,
 * sts and channel. marshall pushes the fields through the ProtoPacket push methods and returns
 * what ProtoPacket.marshall then produces; unmarshall hands the bytes to ProtoPacket.unmarshall
 * first and then pops the fields back in the same order. Each method with a PatchProxy check first
 * offers the call to PatchProxy under its own key and, when support is reported, returns the
 * dispatched result without running its own body.
 */
package com.sankuai.xm.base.proto.send;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PKFSyncReadKFItem extends ProtoPacket {
    /**
     * Static, so it is shared by all instances; each PatchProxy check here copies it into a local
     * before asking whether to redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long   chatId;
    private long   peerUid;
    private short  peerAppId;
    private long   sts;
    private short  channel;

    /**
     * Push order is the wire layout, longs through pushInt64 and shorts through pushShort: chatId,
     * peerUid, peerAppId, sts, channel. It must stay identical to the pop order in unmarshall.
     */
    @Override
    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d20fe054567c46fccf1f2ac2b54fed59", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, false, "d20fe054567c46fccf1f2ac2b54fed59");
        }
        pushInt64(this.chatId);
        pushInt64(this.peerUid);
        pushShort(this.peerAppId);
        pushInt64(this.sts);
        pushShort(this.channel);
        return super.marshall();
    }

    /**
     * super.unmarshall(data) runs before any pop; reordering the pops, or adding a field on only
     * one side, shifts every later read onto the wrong bytes.
     */
    @Override
    public void unmarshall(byte[] data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bb0f9506fed476c1efc831bc8adc2dd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "bb0f9506fed476c1efc831bc8adc2dd5");
            return;
        }
        super.unmarshall(data);
        this.chatId = popInt64();
        this.peerUid = popInt64();
        this.peerAppId = popShort();
        this.sts = popInt64();
        this.channel = popShort();
    }

    /**
     * Lists sts before peerUid, unlike the wire order, and labels itself PKFSyncReadItem.
     */
    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0057f31cb607b95d7a3162ce7b548cc4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "0057f31cb607b95d7a3162ce7b548cc4");
        }
        return "PKFSyncReadItem{" +
                "chatId=" + chatId +
                ", sts=" + sts +
                ", peerUid=" + peerUid +
                ", peerAppId=" + peerAppId +
                ", channel=" + channel +
                '}';
    }

    public long getChatId() {
        return this.chatId;
    }

    /**
     * chatId is boxed into args for PatchProxy, and the field is assigned only when no patch takes
     * the call.
     */
    public void setChatId(long chatId) {
        Object[] args = new Object[]{new Long(chatId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "56e57df159055d056c77eec1d9400ede", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "56e57df159055d056c77eec1d9400ede");
            return;
        }
        this.chatId = chatId;
    }

    public long getPeerUid() {
        return this.peerUid;
    }

    public void setPeerUid(long peerUid) {
        Object[] args = new Object[]{new Long(peerUid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f1c5fa41ded79fd965a02a5e9bb14653", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f1c5fa41ded79fd965a02a5e9bb14653");
            return;
        }
        this.peerUid = peerUid;
    }

    public long getSts() {
        return this.sts;
    }

    public void setSts(long sts) {
        Object[] args = new Object[]{new Long(sts)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "90b48d4b8e0707f60d0c7e945cfa9f65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "90b48d4b8e0707f60d0c7e945cfa9f65");
            return;
        }
        this.sts = sts;
    }

    public short getPeerAppId() {
        return peerAppId;
    }

    /**
     * Unlike the long setters, this one and setChannel assign directly with no PatchProxy check.
     */
    public void setPeerAppId(short peerAppId) {
        this.peerAppId = peerAppId;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }
}
