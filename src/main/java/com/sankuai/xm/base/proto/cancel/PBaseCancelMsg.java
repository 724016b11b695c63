/*
 * Carries the fields of a cancel message over a wrapped protocol packet whose header type T is
 * chosen by the subclass. Callers set and read the fields through plain setters and getters.
 * marshall asks proto() for the packet and returns its bytes, and it reads none of these fields
 * itself. Every long-valued setter, and the constructor, first asks PatchProxy whether a patch is
 * present and, if so, lets it run instead of the assignment. The other setters assign directly,
 * and no method here uses locking, so shared instances need outside coordination.
 */
package com.sankuai.xm.base.proto.cancel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.IProtoHeader;
import com.sankuai.xm.base.proto.protobase.ProtoWrapper;

public abstract class PBaseCancelMsg<T extends IProtoHeader> extends ProtoWrapper<T> {
    /**
     * Read by the constructor, marshall and each guarded setter before they do their own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String msgUuid;
    public long fromUid;
    public byte deviceType;
    public long msgId;
    public short channel;
    public String extension;
    /**
     * Its own field, separate from the mDeviceId that the addition decoders fill.
     */
    public String deviceId;
    public long cts;
    public long actionSts;
    public byte direction;
    /**
     * Held as a short despite its yes-or-no style name; nothing here limits it to 0 and 1.
     */
    public short isforce;
    public String fromName;
    public String groupName;
    public long toUid;
    /**
     * Set to zero by the constructor unless the patch hook takes over construction.
     */
    public long adminUid;
    public long toGuid;
    public short toAppId;
    public long sessionSeqId;
    public long pubUid;

    public String getMsgUuid() {
        return msgUuid;
    }

    public short getIsforce() {
        return isforce;
    }

    public long getFromUid() {
        return fromUid;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getMsgId() {
        return msgId;
    }

    public short getChannel() {
        return channel;
    }

    public String getExtension() {
        return extension;
    }

    public long getCts() {
        return cts;
    }

    public long getActionSts() {
        return actionSts;
    }

    public byte getDirection() {
        return direction;
    }

    public String getFromName() {
        return fromName;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getToUid() {
        return toUid;
    }

    public long getAdminUid() {
        return adminUid;
    }

    public long getToGuid() {
        return toGuid;
    }

    public short getToAppId() {
        return toAppId;
    }

    public long getSessionSeqId() {
        return sessionSeqId;
    }

    public long getPubUid() {
        return pubUid;
    }

    /**
     * Stores the reference as given; a null is accepted and later returned by getMsgUuid.
     */
    public void setMsgUuid(String uuid) {
        this.msgUuid = uuid;
    }

    /**
     * The argument is boxed into objArr so a patch can receive it. When a patch runs, fromUid
     * changes only if that patch sets it.
     */
    public void setFromUid(long fromUid) {
        Object[] objArr = {Long.valueOf(fromUid)};
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1985920)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1985920);
        } else {
            this.fromUid = fromUid;
        }
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Guarded the same way as setFromUid; without a patch, msgId is stored unchanged.
     */
    public void setMsgId(long msgId) {
        Object[] objArr = {Long.valueOf(msgId)};
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13198279)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13198279);
        } else {
            this.msgId = msgId;
        }
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setCts(long cts) {
        Object[] objArr = {Long.valueOf(cts)};
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4363193)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4363193);
        } else {
            this.cts = cts;
        }
    }

    public void setActionSts(long actionSts) {
        Object[] objArr = {Long.valueOf(actionSts)};
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12880647)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12880647);
        } else {
            this.actionSts = actionSts;
        }
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    /**
     * Assigns without a range check, so a negative short is stored as is.
     */
    public void setIsforce(short isforce) {
        this.isforce = isforce;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setToUid(long toUid) {
        Object[] objArr = {Long.valueOf(toUid)};
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6162555)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6162555);
        } else {
            this.toUid = toUid;
        }
    }

    public void setAdminUid(long adminUid) {
        Object[] objArr = {Long.valueOf(adminUid)};
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10939200)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10939200);
        } else {
            this.adminUid = adminUid;
        }
    }

    public void setToGuid(long toGuid) {
        Object[] objArr = {Long.valueOf(toGuid)};
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2782540)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2782540);
        } else {
            this.toGuid = toGuid;
        }
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    /**
     * Guarded like the other long setters; each setter passes its own dispatch id, so a patch can
     * target one setter alone.
     */
    public void setSessionSeqId(long sessionSeqId) {
        Object[] objArr = {Long.valueOf(sessionSeqId)};
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9713557)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9713557);
        } else {
            this.sessionSeqId = sessionSeqId;
        }
    }

    public void setPubUid(long pubUid) {
        Object[] objArr = {Long.valueOf(pubUid)};
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 816001)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 816001);
        } else {
            this.pubUid = pubUid;
        }
    }

    /**
     * Runs before any subclass constructor body. If the patch takes over, the early return skips
     * the assignment, and adminUid still holds Java's default of zero.
     */
    public PBaseCancelMsg() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11710024)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11710024);
            return;
        }
        adminUid = 0L;
    }

    @Override
    public byte[] marshall() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PBaseCancelMsg.changeQuickRedirect;
        // The bytes come only from the packet that proto() returns; if proto() returns null, this
        // throws NullPointerException.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6572090) ? (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6572090) : proto().marshall();
    }
}
