/*
 * Represents a room message of eleven fields, sent under ProtoCRIds.URI_CR_SEND_MSG. marshall
 * pushes them in a fixed wire order and returns the base class encoding. unmarshall pops them back
 * in the same order after the base class takes the bytes. keyInfo gives a shorter text form than
 * toString and leaves out message, fromName and extension. keyInfo, the three overrides and the
 * four long setters each consult PatchProxy first, which can route the call to a registered
 * replacement.
 */
package com.sankuai.xm.live.proto;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

import java.util.Arrays;

public class PCRSendRoomMsg extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long crId;
    public long cts;
    /**
     * Pushed first as a single byte. toString and keyInfo print it through an int cast, inside
     * quotes.
     */
    public byte deviceType;
    public String extension;
    public String fromName;
    public long fromUid;
    /**
     * Raw payload written with pushBytes and never interpreted here; only toString prints it.
     */
    public byte[] message;
    public long msgId;
    public String msgUuid;
    /**
     * Written last with pushShort and read last with popShort.
     */
    public short priority;
    public int type;

    static {
        a.c(7008558076329834472L);
    }

    /**
     * Builds the identifying fields into text: deviceType, msgUuid, fromUid, crId, type, cts,
     * msgId and priority. The message bytes, fromName and extension are left out, so the output
     * stays short whatever the payload size.
     */
    public String keyInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 11561718) ? (String) PatchProxy.accessDispatch(args, this, redirect, 11561718) : "PCRSendRoomMsg{deviceType='" + ((int) this.deviceType) + "', msgUuid='" + this.msgUuid + "', fromUid=" + this.fromUid + ", crId=" + this.crId + ", type=" + this.type + ", cts=" + this.cts + ", msgId=" + this.msgId + ", priority=" + ((int) this.priority) + '}';
    }

    @Override
    public byte[] marshall() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13630331)) {
            return (byte[]) PatchProxy.accessDispatch(args, this, redirect, 13630331);
        }
        // 27525121 equals ProtoCRIds.URI_CR_SEND_MSG; the reply packet PCRSendRoomMsgRes uses the
        // next value, 27525122.
        setUri(27525121);
        // The wire order starts here and must stay aligned with unmarshall: the byte deviceType,
        // then msgUuid, then the 64-bit fromUid and crId. Next come the int type, the message
        // bytes and fromName, then the 64-bit cts and msgId, then extension, and finally the short
        // priority.
        pushByte(this.deviceType);
        pushString16(this.msgUuid);
        pushInt64(this.fromUid);
        pushInt64(this.crId);
        pushInt(this.type);
        pushBytes(this.message);
        pushString16(this.fromName);
        pushInt64(this.cts);
        pushInt64(this.msgId);
        pushString16(this.extension);
        pushShort(this.priority);
        return super.marshall();
    }

    public long getCrId() {
        return this.crId;
    }

    public long getCts() {
        return this.cts;
    }

    public byte getDeviceType() {
        return this.deviceType;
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

    public byte[] getMessage() {
        return this.message;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public String getMsgUuid() {
        return this.msgUuid;
    }

    public short getPriority() {
        return this.priority;
    }

    public int getType() {
        return this.type;
    }

    public void setCrId(long crId) {
        // The long is boxed into args so PatchProxy can pass it to a replacement; the field is set
        // only when none handles the call.
        Object[] args = {new Long(crId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1602305)) {
            PatchProxy.accessDispatch(args, this, redirect, 1602305);
        } else {
            this.crId = crId;
        }
    }

    public void setCts(long cts) {
        Object[] args = {new Long(cts)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12118111)) {
            PatchProxy.accessDispatch(args, this, redirect, 12118111);
        } else {
            this.cts = cts;
        }
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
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
        if (PatchProxy.isSupport(args, this, redirect, 9984816)) {
            PatchProxy.accessDispatch(args, this, redirect, 9984816);
        } else {
            this.fromUid = fromUid;
        }
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public void setMsgId(long msgId) {
        Object[] args = {new Long(msgId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16151084)) {
            PatchProxy.accessDispatch(args, this, redirect, 16151084);
        } else {
            this.msgId = msgId;
        }
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public void setPriority(short priority) {
        this.priority = priority;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The full form runs the payload through Arrays.toString. That yields "null" for a null
        // message and otherwise lists every byte, so a large payload gives a long string.
        return PatchProxy.isSupport(args, this, redirect, 2767539) ? (String) PatchProxy.accessDispatch(args, this, redirect, 2767539) : "PCRSendRoomMsg{deviceType='" + ((int) this.deviceType) + "', msgUuid='" + this.msgUuid + "', fromUid=" + this.fromUid + ", crId=" + this.crId + ", type=" + this.type + ", message=" + Arrays.toString(this.message) + ", fromName=" + this.fromName + ", cts=" + this.cts + ", msgId=" + this.msgId + ", extension='" + this.extension + "', priority=" + ((int) this.priority) + '}';
    }

    @Override
    public void unmarshall(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2978979)) {
            PatchProxy.accessDispatch(args, this, redirect, 2978979);
            return;
        }
        super.unmarshall(bytes);
        // Each pop mirrors one push in marshall, in the same order. A missing or extra pop here
        // would shift every later field, for instance reading part of msgUuid as fromUid.
        this.deviceType = popByte();
        this.msgUuid = popString16();
        this.fromUid = popInt64();
        this.crId = popInt64();
        this.type = popInt();
        this.message = popBytes();
        this.fromName = popString16();
        this.cts = popInt64();
        this.msgId = popInt64();
        this.extension = popString16();
        this.priority = popShort();
    }
}
