/*
 * Holds one broadcast message request and fills its fields from raw bytes in unmarshall. After
 * ProtoPacket.unmarshall has run, unmarshall reads the fields with the pop methods in a fixed
 * order. Plain getters and setters expose every field. The constructor, the three long setters,
 * unmarshall and toString each first check PatchProxy for a redirect and, if one is found,
 * dispatch to it instead of running their body. toString renders every field, including the
 * message bytes.
 */
package com.sankuai.xm.base.proto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

import java.util.Arrays;

public class PPubBoardcastMsgReq extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long cts;
    private int delta;
    private byte deviceType;
    private String extension;
    private long fromUid;
    /**
     * setMessage stores the caller's array itself, so later changes to that array show through
     * getMessage.
     */
    private byte[] message;
    private long msgId;
    private String msgUuid;
    private int pushType;
    private short toAppId;
    private byte toDeviceTypes;
    private int type;

    public PPubBoardcastMsgReq() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "5608dab363d96c176d268003c01b39ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "5608dab363d96c176d268003c01b39ed");
            return;
        }
        // As a byte, -1 has all eight bits set; the value stays until setToDeviceTypes or
        // unmarshall replaces it, while every other field starts at Java's default.
        this.toDeviceTypes = (byte) -1;
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public String getMsgUuid() {
        return this.msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public long getFromUid() {
        return this.fromUid;
    }

    public void setFromUid(long fromUid) {
        // The long is boxed so it can travel in PatchProxy's Object array; when a redirect handles
        // the call, fromUid keeps its old value.
        Object[] params = {new Long(fromUid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "d1f119a98fadde26c7f8303318fa221c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "d1f119a98fadde26c7f8303318fa221c");
        } else {
            this.fromUid = fromUid;
        }
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getMessage() {
        return this.message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public long getCts() {
        return this.cts;
    }

    public void setCts(long cts) {
        Object[] params = {new Long(cts)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "3ea14c4f586ded1d17836bda04b4a10d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "3ea14c4f586ded1d17836bda04b4a10d");
        } else {
            this.cts = cts;
        }
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        Object[] params = {new Long(msgId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "c6fa389f64167a1b514e87ac58bcc1a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "c6fa389f64167a1b514e87ac58bcc1a2");
        } else {
            this.msgId = msgId;
        }
    }

    public short getToAppId() {
        return this.toAppId;
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    public int getPushType() {
        return this.pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getDelta() {
        return this.delta;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public byte getToDeviceTypes() {
        return this.toDeviceTypes;
    }

    public void setToDeviceTypes(byte toDeviceTypes) {
        this.toDeviceTypes = toDeviceTypes;
    }

    @Override
    public void unmarshall(byte[] data) {
        Object[] params = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "eb1d89bb2a63a11f12910ed0f734e122", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "eb1d89bb2a63a11f12910ed0f734e122");
            return;
        }
        // Runs before any pop so the base class handles its part of the data first; the reads
        // below continue from there.
        super.unmarshall(data);
        // These reads must keep exactly this order, since each pop consumes bytes from the same
        // data; swapping or dropping one would misalign every field after it.
        this.deviceType = popByte();
        this.msgUuid = popString16();
        this.msgId = popInt64();
        this.fromUid = popInt64();
        this.toAppId = popShort();
        this.type = popInt();
        // popBytes returns the message as a whole array, and cts and the fields after it are read
        // from the bytes that follow it.
        this.message = popBytes();
        this.cts = popInt64();
        this.pushType = popInt();
        this.delta = popInt();
        this.extension = popString16();
        // Read last, so after unmarshall toDeviceTypes holds the packet's own value instead of the
        // constructor's -1.
        this.toDeviceTypes = popByte();
    }

    @Override
    public String toString() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a576b489f4a952d1e01a05bbedf74aa4", 4611686018427387904L)) {
            // With a redirect, the returned string comes from the dispatch result instead of the
            // concatenation below.
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "a576b489f4a952d1e01a05bbedf74aa4");
        }
        // The byte and short fields are cast to int, so they print as signed numbers; for example,
        // a toDeviceTypes of (byte) -1 shows as -1. Arrays.toString lists message element by
        // element and prints null for a null array.
        return "PPubBoardcastMsgReq{deviceType=" + ((int) this.deviceType) + ", msgUuid='" + this.msgUuid + "', msgId=" + this.msgId + ", fromUid=" + this.fromUid + ", toAppId=" + ((int) this.toAppId) + ", type=" + this.type + ", message=" + Arrays.toString(this.message) + ", cts=" + this.cts + ", pushType=" + this.pushType + ", delta=" + this.delta + ", extension=" + this.extension + ", toDeviceTypes=" + ((int) this.toDeviceTypes) + '}';
    }
}
