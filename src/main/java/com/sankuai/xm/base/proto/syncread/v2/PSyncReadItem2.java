/*
 * Holds the shared fields of a sync-read record on top of ProtoPacketV2, and the subclasses in
 * this package write and read them in their own field orders. This class defines no marshall or
 * unmarshall of its own, so an instance of it alone puts none of these fields on the wire. Plain
 * getters and setters expose each field. The setters for the four long fields first give a
 * registered patch redirect the chance to handle the call, and assign the field only when none
 * does.
 */
package com.sankuai.xm.base.proto.syncread.v2;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PSyncReadItem2 extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(724540057370969100L);
    }

    /**
     * All fields are public, so subclasses and other callers may read or write them directly,
     * bypassing the setters and their patch check.
     */
    public short channel;
    public long chatId;
    public String mSid;
    public short peerAppId;
    /**
     * peerUid is only carried by the layout that pushes it; the other layout leaves it untouched
     * on both encode and decode.
     */
    public long peerUid;
    public long stamp;
    public long sts;
    /**
     * type is a single signed byte; the subclasses' toString widens it to int for display.
     */
    public byte type;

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

    public String getSid() {
        return this.mSid;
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

    /**
     * Unlike the long setters, this one and the other short, byte and String setters assign
     * directly, with no redirect check.
     */
    public void setChannel(short channel) {
        this.channel = channel;
    }

    public void setChatId(long chatId) {
        // The long is boxed into the argument array so a patch redirect can receive it. When the
        // redirect handles the call, the field is not assigned here.
        Object[] args = {new Long(chatId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6816465)) {
            PatchProxy.accessDispatch(args, this, redirect, 6816465);
        } else {
            this.chatId = chatId;
        }
    }

    public void setPeerAppId(short peerAppId) {
        this.peerAppId = peerAppId;
    }

    public void setPeerUid(long peerUid) {
        Object[] args = {new Long(peerUid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8204029)) {
            PatchProxy.accessDispatch(args, this, redirect, 8204029);
        } else {
            this.peerUid = peerUid;
        }
    }

    public void setSid(String sid) {
        this.mSid = sid;
    }

    public void setStamp(long stamp) {
        Object[] args = {new Long(stamp)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2864660)) {
            PatchProxy.accessDispatch(args, this, redirect, 2864660);
        } else {
            this.stamp = stamp;
        }
    }

    public void setSts(long sts) {
        Object[] args = {new Long(sts)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3591416)) {
            PatchProxy.accessDispatch(args, this, redirect, 3591416);
        } else {
            this.sts = sts;
        }
    }

    public void setType(byte type) {
        this.type = type;
    }
}
