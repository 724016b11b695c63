/*
 * Holds the fields shared by both kinds of sync-read item and extends ProtoPacket, which supplies
 * the push and pop helpers the subclasses use. PIMSyncReadItem and PPubSyncReadItem write and read
 * these fields in their own order, and only PPubSyncReadItem includes peerUid. Setters for the
 * long fields route through PatchProxy first, while the short and byte setters assign directly.
 */
package com.sankuai.xm.base.proto.syncread;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PSyncReadItem extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public short channel;
    public long chatId;
    public short peerAppId;
    /**
     * PIMSyncReadItem neither writes nor reads this field. After a PIMSyncReadItem unmarshall it
     * keeps whatever the object already held, which is 0 for a new instance.
     */
    public long peerUid;
    public long stamp;
    public long sts;
    /**
     * This field takes one byte on the wire in both subclass layouts, so values are limited to the
     * range -128 to 127.
     */
    public byte type;

    static {
        a.c(2775666566530747233L);
    }

    public short getChannel() {
        return this.channel;
    }

    public long getChatId() {
        return this.chatId;
    }

    public short getPeerAppId() {
        return this.peerAppId;
    }

    public long getPeerUid() {
        return this.peerUid;
    }

    public long getStamp() {
        return this.stamp;
    }

    public long getSts() {
        return this.sts;
    }

    public byte getType() {
        return this.type;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    public void setChatId(long chatId) {
        // The long argument is boxed so PatchProxy can receive it. If a patch is reported for this
        // id, the dispatched code runs and chatId is left untouched here.
        Object[] objArr = {new Long(chatId)};
        ChangeQuickRedirect changeQuickRedirect = PSyncReadItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9011630)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9011630);
        } else {
            this.chatId = chatId;
        }
    }

    public void setPeerAppId(short peerAppId) {
        this.peerAppId = peerAppId;
    }

    public void setPeerUid(long peerUid) {
        // This follows the same dispatch pattern as setChatId, so an active patch replaces the
        // assignment of peerUid.
        Object[] objArr = {new Long(peerUid)};
        ChangeQuickRedirect changeQuickRedirect = PSyncReadItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3058675)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3058675);
        } else {
            this.peerUid = peerUid;
        }
    }

    public void setStamp(long stamp) {
        Object[] objArr = {new Long(stamp)};
        ChangeQuickRedirect changeQuickRedirect = PSyncReadItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5052259)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5052259);
        } else {
            this.stamp = stamp;
        }
    }

    public void setSts(long sts) {
        Object[] objArr = {new Long(sts)};
        ChangeQuickRedirect changeQuickRedirect = PSyncReadItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5481840)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5481840);
        } else {
            this.sts = sts;
        }
    }

    public void setType(byte type) {
        this.type = type;
    }
}
