/*
 * Carries the fields of a message packet (identifiers, sequence numbers, sender and receiver
 * values, payload bytes and flags) on a ProtoWrapper whose header type T is fixed by subclasses.
 * Callers fill it through the setters or the public fields and read it back through the getters;
 * nothing in this class reads one field to compute another. Where the device id is stored is left
 * to subclasses through the abstract getDeviceId and setDeviceId pair. Setters for long fields go
 * through PatchProxy and skip their assignment when a patch takes the call, while the other
 * setters assign directly.
 */
package com.sankuai.xm.base.proto.send;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.IProtoHeader;
import com.sankuai.xm.base.proto.protobase.ProtoWrapper;

public abstract class PBaseSendMsg<T extends IProtoHeader> extends ProtoWrapper<T> {
    /**
     * Each class declares its own static redirect field, and the guarded setters pass it to
     * PatchProxy to decide whether their own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All fields are public, so direct writes skip the PatchProxy check that the long-valued
     * setters perform.
     */
    public long bid;
    public short channel;
    public int clusterId;
    public String compatible;
    public long cts;
    public byte deviceType;
    public byte direction;
    public String extension;
    public String fromName;
    public long fromUid;
    public String groupName;
    /**
     * Payload bytes: setMessage and getMessage pass the same array reference through, so later
     * changes to the caller's array show up here.
     */
    public byte[] message;
    public long msgId;
    public String msgUuid;
    public int overwriteFlag;
    public long pubUid;
    public int pushType;
    /**
     * Read through isReceipt rather than a get-prefixed getter, following the JavaBean convention
     * for booleans.
     */
    public boolean receipt;
    public byte retries;
    public long seqId;
    public long sessionSeqId;
    public short toAppId;
    public byte toDeviceTypes;
    public long toGuid;
    public long toUid;
    public int type;

    public long getBid() {
        return this.bid;
    }

    public short getChannel() {
        return this.channel;
    }

    public int getClusterId() {
        return this.clusterId;
    }

    public String getCompatible() {
        return this.compatible;
    }

    public long getCts() {
        return this.cts;
    }

    /**
     * Abstract so each subclass chooses where the device id lives; PBaseSendMsgReq keeps it in its
     * ProtoPacket rather than in a field here.
     */
    public abstract String getDeviceId();

    public byte getDeviceType() {
        return this.deviceType;
    }

    public byte getDirection() {
        return this.direction;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getFromName() {
        return this.fromName;
    }

    public long getFromUid() {
        return this.fromUid;
    }

    public String getGroupName() {
        return this.groupName;
    }

    /**
     * Returns the stored array itself, not a copy, and returns null if nothing was set.
     */
    public byte[] getMessage() {
        return this.message;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public String getMsgUuid() {
        return this.msgUuid;
    }

    public int getOverwriteFlag() {
        return this.overwriteFlag;
    }

    public long getPubUid() {
        return this.pubUid;
    }

    public int getPushType() {
        return this.pushType;
    }

    public byte getRetries() {
        return this.retries;
    }

    public long getSeqId() {
        return this.seqId;
    }

    public long getSessionSeqId() {
        return this.sessionSeqId;
    }

    public short getToAppId() {
        return this.toAppId;
    }

    public byte getToDeviceTypes() {
        return this.toDeviceTypes;
    }

    public long getToGuid() {
        return this.toGuid;
    }

    public long getToUid() {
        return this.toUid;
    }

    public int getType() {
        return this.type;
    }

    public boolean isReceipt() {
        return this.receipt;
    }

    /**
     * Each long-valued setter boxes its argument into an array and asks PatchProxy whether a
     * replacement handles this method. It then either dispatches to that replacement or assigns
     * the field; in the dispatch case this class leaves bid untouched.
     */
    public void setBid(long bid) {
        Object[] args = {new Long(bid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10241857)) {
            PatchProxy.accessDispatch(args, this, redirect, 10241857);
        } else {
            this.bid = bid;
        }
    }

    /**
     * Setters for short, int, byte, boolean, String and array fields assign directly, with no
     * PatchProxy check.
     */
    public void setChannel(short channel) {
        this.channel = channel;
    }

    public void setClusterId(int clusterId) {
        this.clusterId = clusterId;
    }

    public void setCompatible(String compatible) {
        this.compatible = compatible;
    }

    /**
     * Same guarded pattern as setBid: the same integer goes to isSupport and accessDispatch, and
     * each setter uses its own.
     */
    public void setCts(long cts) {
        Object[] args = {new Long(cts)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2289757)) {
            PatchProxy.accessDispatch(args, this, redirect, 2289757);
        } else {
            this.cts = cts;
        }
    }

    /**
     * Subclasses decide where this value is kept, so read it back through getDeviceId rather than
     * through any field.
     */
    public abstract void setDeviceId(String deviceId);

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromUid(long fromUid) {
        Object[] args = {new Long(fromUid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8230101)) {
            PatchProxy.accessDispatch(args, this, redirect, 8230101);
        } else {
            this.fromUid = fromUid;
        }
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Stores the caller's array reference without copying it.
     */
    public void setMessage(byte[] message) {
        this.message = message;
    }

    /**
     * Guarded like setBid; when redirected, msgId keeps its previous value unless the patched code
     * sets it.
     */
    public void setMsgId(long msgId) {
        Object[] args = {new Long(msgId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 609985)) {
            PatchProxy.accessDispatch(args, this, redirect, 609985);
        } else {
            this.msgId = msgId;
        }
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public void setOverwriteFlag(int overwriteFlag) {
        this.overwriteFlag = overwriteFlag;
    }

    public void setPubUid(long pubUid) {
        Object[] args = {new Long(pubUid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 297967)) {
            PatchProxy.accessDispatch(args, this, redirect, 297967);
        } else {
            this.pubUid = pubUid;
        }
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }

    public void setRetries(byte retries) {
        this.retries = retries;
    }

    /**
     * seqId and sessionSeqId are separate fields with separate setters, and setting one never
     * changes the other.
     */
    public void setSeqId(long seqId) {
        Object[] args = {new Long(seqId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 482518)) {
            PatchProxy.accessDispatch(args, this, redirect, 482518);
        } else {
            this.seqId = seqId;
        }
    }

    public void setSessionSeqId(long sessionSeqId) {
        Object[] args = {new Long(sessionSeqId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2364493)) {
            PatchProxy.accessDispatch(args, this, redirect, 2364493);
        } else {
            this.sessionSeqId = sessionSeqId;
        }
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    public void setToDeviceTypes(byte toDeviceTypes) {
        this.toDeviceTypes = toDeviceTypes;
    }

    /**
     * toGuid and toUid are independent fields; this class never derives one from the other.
     */
    public void setToGuid(long toGuid) {
        Object[] args = {new Long(toGuid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7687548)) {
            PatchProxy.accessDispatch(args, this, redirect, 7687548);
        } else {
            this.toGuid = toGuid;
        }
    }

    public void setToUid(long toUid) {
        Object[] args = {new Long(toUid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5320027)) {
            PatchProxy.accessDispatch(args, this, redirect, 5320027);
        } else {
            this.toUid = toUid;
        }
    }

    /**
     * The type is stored as given, with no range check.
     */
    public void setType(int type) {
        this.type = type;
    }
}
