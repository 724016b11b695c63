/*
 * Holds the fields shared by the ack packets: device type, uid, the ids of the acknowledged
 * messages, a category byte and two timestamps. This class writes nothing itself; each subclass's
 * marshall pushes its own subset of these fields in its own order. A new instance starts with
 * msgCategory set to MSG_CATEGORY_NORMAL unless a PatchProxy redirect handles the constructor. The
 * setters for the three long fields route through PatchProxy in the same way.
 */
package com.sankuai.xm.base.proto.ack;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PBaseAck extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values for msgCategory; PPubAckMsgs writes this byte to the wire, while PIMAckMsgs and
     * PIMAckGroupMsgs leave it out.
     */
    public static final byte MSG_CATEGORY_BROADCAST = 2;
    public static final byte MSG_CATEGORY_NORMAL = 1;
    public byte deviceType;
    /**
     * The getter and setter pass this array reference through without copying, so the caller and
     * the packet share one array.
     */
    public long[] msgIds;
    public long uid;
    public byte msgCategory;
    public long timeReceived;
    public long timeAck;

    static {
        a.c(4252758609447043241L);
    }

    public PBaseAck() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If a redirect handles construction, the return skips the default below and msgCategory
        // stays 0 rather than 1.
        if (PatchProxy.isSupport(params, this, redirect, 15693938)) {
            PatchProxy.accessDispatch(params, this, redirect, 15693938);
            return;
        }
        // Defaults to MSG_CATEGORY_NORMAL (1); broadcast acks must call setMsgCategory with
        // MSG_CATEGORY_BROADCAST (2).
        this.msgCategory = (byte) 1;
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public byte getMsgCategory() {
        return this.msgCategory;
    }

    public long[] getMsgIds() {
        return this.msgIds;
    }

    public long getTimeAck() {
        return this.timeAck;
    }

    public long getTimeReceived() {
        return this.timeReceived;
    }

    public long getUid() {
        return this.uid;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setMsgCategory(byte msgCategory) {
        this.msgCategory = msgCategory;
    }

    public void setMsgIds(long[] msgIds) {
        this.msgIds = msgIds;
    }

    public void setTimeAck(long timeAck) {
        Object[] params = new Object[]{new Long(timeAck)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 2943227)) {
            PatchProxy.accessDispatch(params, this, redirect, 2943227);
        } else {
            this.timeAck = timeAck;
        }
    }

    public void setTimeReceived(long timeReceived) {
        Object[] params = new Object[]{new Long(timeReceived)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 2856575)) {
            PatchProxy.accessDispatch(params, this, redirect, 2856575);
        } else {
            this.timeReceived = timeReceived;
        }
    }

    public void setUid(long uid) {
        Object[] params = new Object[]{new Long(uid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 12778376)) {
            PatchProxy.accessDispatch(params, this, redirect, 12778376);
        } else {
            this.uid = uid;
        }
    }
}
